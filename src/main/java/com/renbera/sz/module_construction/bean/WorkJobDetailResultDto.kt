package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * 服务详情查询结果dto
 */
data class WorkJobDetailResultDto(
    @Json(name = "servicerecordid")
    val servicerecordid: Int?,
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "carModel")
    val carModel: String?,
    @Json(name = "logo")
    val logo: String?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "statusName")
    val statusName: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "repairWork")
    val repairWork: List<WorkProject>?,
    @Json(name = "qualityWork")
    val qualityWork: List<WorkQuality>?,
    @Json(name = "images")
    val images: List<ServiceImage>?

)
