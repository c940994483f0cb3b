/*
 * Holds one quality-check detail record read through Moshi. Each @Json name must match the JSON
 * key exactly, and every property is nullable, so an absent or null value is kept as null.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * The repairWork and images lists decode through their own element types. A null list and an empty
 * list stay distinct, so callers must handle both.
 */
data class WorkQualityDetailResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "carId")
    val carId: Int?,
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
    @Json(name = "images")
    val images: List<ServiceImage>?,
)
