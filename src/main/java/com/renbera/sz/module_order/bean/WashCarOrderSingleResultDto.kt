/*
 * Holds one wash-car order decoded from JSON by Moshi, with each @Json key mapped onto a
 * same-named, nullable property. The nested washCarProjects and washCarVipPackages lists carry the
 * order's projects and packages. The class implements java.io.Serializable, so Java serialization
 * of an instance succeeds only if every nested element type is serializable too.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * Moshi has no built-in BigDecimal adapter, so decoding partWeight and labourWeight needs one
 * registered on the Moshi instance in use. totalPrice, by contrast, decodes as a plain Double. The
 * lists are MutableList, so editing them changes the equals and hashCode results of this data
 * class.
 */
data class WashCarOrderSingleResultDto(
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "serviceStatusId") val serviceStatusId: Int?,
    @Json(name = "isPayAll") val isPayAll: Boolean?,
    @Json(name = "carId") val carId: Int?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "finishTime") val finishTime: String?,
    @Json(name = "planfinishtime") val planfinishtime: String?,
    @Json(name = "washCarProjects") val washCarProjects: MutableList<WashProjectList>?,
    @Json(name = "washCarVipPackages") val washCarVipPackages: MutableList<WashCarVipPackage>?,
    @Json(name = "saleEmployeeId") val saleEmployeeId: MutableList<Int>?,
    @Json(name = "workEmployeeId") val workEmployeeId: MutableList<Int>?,
    @Json(name = "remark") val remark: String?,
    @Json(name = "totalPrice") val totalPrice: Double?,
    @Json(name = "partWeight") val partWeight: BigDecimal?,
    @Json(name = "labourWeight") val labourWeight: BigDecimal?,
    @Json(name = "isFollow") val isFollow: Boolean?,
    @Json(name = "wxAccountId") val wxAccountId: Int?,
    @Json(name = "isCurrentServiceadvisor") val isCurrentServiceadvisor: Boolean?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "reportId") val reportId: Int?,
    @Json(name = "pgworkEmployeeIds") val pgworkEmployeeIds: List<Int>?,
) : Serializable
