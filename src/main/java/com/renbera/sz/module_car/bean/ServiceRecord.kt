/*
 * Holds one service record parsed from JSON by Moshi, each property bound to the key in its @Json
 * annotation.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

/**
 * Being a data class, equality and copy() cover all eleven fields; isPayAll is the only var, so it
 * can change after parsing.
 */
data class ServiceRecord(

    @Json(name = "id") val id: Int?,

    @Json(name = "no") val no: String?,

    @Json(name = "carNo") val carNo: String?,

    @Json(name = "totalPrice") val totalPrice: String?,

    @Json(name = "serviceName") val serviceName: String?,

    @Json(name = "startTime") val startTime: String?,

    @Json(name = "isReturnGoods") val isReturnGoods: Boolean?,

    @Json(name = "serviceStatusId") val serviceStatusId: Int?,

    @Json(name = "billType") val billType: Int?,

    @Json(name = "isPayAll") var  isPayAll: Boolean?,

    @Json(name = "revokeReason") val revokeReason: String?,
)
