/*
 * Maps one customer record from JSON through Moshi, with each @Json name matching its key. Every
 * property is nullable, so an absent or null key gives null, and Serializable lets the object go
 * through Java serialization.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class VipCustomerResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "userName")
    val userName: String?,
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "serviceTimes")
    val serviceTimes: Int?,
    @Json(name = "isVip")
    val isVip: String?,
    @Json(name = "logo")
    val logo: String?,
    @Json(name = "carModel")
    val carModel: String?
) : Serializable
