/*
 * One customer and car record from a result list, with every field nullable, mapped by Moshi and
 * Serializable so it can be passed as one object.
 */
package com.renbera.sz.pickupcar_tablet.bean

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
    val carModel: String?,
    @Json(name = "isCurrentServiceadvisor")
    val isCurrentServiceadvisor: Boolean?
) : Serializable
