/*
 * Holds one Moshi-mapped JSON item with an id, picture URL, width, height and a reassignable
 * stateId; it is Java-serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class ReceivingCarList(
    @Json(name = "id") val id: Int?,
    @Json(name = "picUrl") val picUrl: String?,
    @Json(name = "width") val width: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "stateId") var stateId: Int?
) : Serializable
