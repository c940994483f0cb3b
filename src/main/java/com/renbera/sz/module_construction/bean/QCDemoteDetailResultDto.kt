/*
 * Holds one car's details as read from JSON: its identity, logo, model, work time, status, brand,
 * project entries and service record id.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * Every property is nullable, and only servicerecordid can be reassigned after parsing.
 */
data class QCDemoteDetailResultDto(
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "logo")
    val logo: String?,
    @Json(name = "carModel")
    val carModel: String?,
    @Json(name = "workTime")
    val workTime: String?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "statusName")
    val statusName: String?,
    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "projectList")
    val projectList: List<QCDemoteDetailProject>?,
    @Json(name = "servicerecordid")
    var servicerecordid : Int?
)
