/*
 * Holds one workshop quality dispatch detail read through Moshi. Every property is nullable, and
 * only logo and startTime are var, so those two alone can be reassigned after decoding.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

data class WorkShopQualityDispatchDetailResultDto(
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "dispatchTime")
    val dispatchTime: String?,
    @Json(name = "checkTime")
    val checkTime: String?,
    @Json(name = "checkName")
    val checkName: String?,
    @Json(name = "serviceadVisor")
    val serviceadVisor: String?,
    @Json(name = "servicestatusid")
    val servicestatusid: Int?,
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "logo")
    var logo: String?,
    @Json(name = "startTime")
    var startTime: String?,
    @Json(name = "carModel")
    val carModel: String?,
    @Json(name = "statusName")
    val statusName: String?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "reportId")
    val reportId: Int?,
)
