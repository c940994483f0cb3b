/*
 * Moshi decodes one customer booking in full into this holder, carrying the numeric ids of the
 * customer, car, brand, car line, model, employee, project and station next to their display text.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

/**
 * Every property is nullable, so absent keys decode to null. Here statusId is an Int, while the
 * list holder reads the same key as a String, so status values cannot be compared across the two
 * without converting one of them.
 */
data class CustomerDateSingleResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "customerName")
    val customerName: String?,
    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "carLineId")
    val carLineId: Int?,
    @Json(name = "modelId")
    val modelId: Int?,
    @Json(name = "customerBrand")
    val customerBrand: String?,
    @Json(name = "customerLine")
    val customerLine: String?,
    @Json(name = "customerModel")
    val customerModel: String?,
    @Json(name = "modelYear")
    val modelYear: Int?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "bookingTime")
    val bookingTime: String?,
    @Json(name = "projectId")
    val projectId: Int?,
    @Json(name = "stationId")
    val stationId: Int?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "remark")
    val remark: String?
)
