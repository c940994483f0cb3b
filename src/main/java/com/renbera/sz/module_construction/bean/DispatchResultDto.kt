/*
 * One row of a dispatch list read from a server response by Moshi; it does not extend BaseRequest.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * Status arrives as both a numeric id and a display name, and startTime stays a raw string.
 */
data class DispatchResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "logo")
    val logo: String?,
    @Json(name = "carModel")
    val carModel: String?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "statusName")
    val statusName: String?,
    @Json(name = "billType")
    val billType: Int?
)
