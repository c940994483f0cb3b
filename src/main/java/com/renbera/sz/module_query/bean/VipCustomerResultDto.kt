/*
 * Holds one customer's vehicle and service details decoded from JSON by Moshi. Every field is
 * nullable, so a JSON null decodes without failing. The class is Serializable, so instances can go
 * wherever Java serialization is required.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class VipCustomerResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "userName") val userName: String?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "carId") val carId: Int?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "serviceTimes") val serviceTimes: Int?,
    @Json(name = "isVip") val isVip: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "carModel") val carModel: String?,
    @Json(name = "isCurrentServiceadvisor") val isCurrentServiceadvisor: Boolean?
) : Serializable
