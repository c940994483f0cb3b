/*
 * One car's id, number and model as read by Moshi; Serializable, with every field nullable.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class CarInfoList(
    @Json(name="id")
    val id: Int?,
    @Json(name="carNo")
    val carNo: String?,
    @Json(name="carModel")
    val carModel: String?,
): Serializable
