/*
 * Holds one VIP package attached to a service record, mapped from JSON by Moshi through the @Json
 * key names and Java-serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only vipPackageTemplateId and serviceRecordid are non-null, so the JSON must supply them; price
 * is a BigDecimal, so amounts keep exact decimals.
 */
data class ServiceVipDetailPackage(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "employeeId") val employeeId: List<Int>?,
    @Json(name = "statusId") val statusId: Int?,
    @Json(name = "price") val price: BigDecimal?,
    @Json(name = "vipPackageTemplateId") val vipPackageTemplateId: Int,
    @Json(name = "serviceRecordid") val serviceRecordid: Int,
    @Json(name = "expirationDate") val expirationDate: String?,
    @Json(name = "isBindCar") val isBindCar: Boolean?,
    @Json(name = "carIds") val carIds: List<Int>?

) :Serializable
