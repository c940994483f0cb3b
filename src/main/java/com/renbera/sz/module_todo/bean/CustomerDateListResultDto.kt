package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

/**
 *  约时返回结果
 */
data class CustomerDateListResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "bookingTime") val bookingTime: String?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "projectName") val projectName: String?,
    @Json(name = "statusId") val statusId: String?,//status码
    @Json(name = "employeeName") val employeeName: String?,
    @Json(name = "datepPojectid") val datepPojectid: String?,
    @Json(name = "stockpartPrice") val stockpartPrice: String?,
    @Json(name = "labourPrice") val labourPrice: String?,
    @Json(name = "mobile") val mobile: String?
)
