/*
 * Moshi decodes each item of a customer booking list into this holder, and the Json annotations
 * fix the wire keys, so renaming a property leaves decoding unchanged.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

/**
 * Every field is nullable, so an absent or null key yields null; callers must check each value.
 * Status and both prices arrive as strings.
 */
data class CustomerDateListResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "bookingTime")
    val bookingTime: String?,
    @Json(name = "customerName")
    val customerName: String?,
    @Json(name = "projectName")
    val projectName: String?,
    @Json(name = "statusId")
    val statusId: String?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "datepPojectid")
    val datepPojectid: String?,
    @Json(name = "stockpartPrice")
    val stockpartPrice: String?,
    @Json(name = "labourPrice")
    val labourPrice: String?,
    @Json(name = "mobile")
    val mobile: String?
)
