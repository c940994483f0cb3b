/*
 * Holds the fields sent to create a customer booking, covering the car with its brand, line, model
 * and year, the contact mobile, the employee, booking time, project, station, status and remark,
 * each mapped by Moshi to the JSON key in its annotation.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every property is nullable with no default, so any field can be left null, and bookingTime stays
 * a plain string with no parsing here.
 */
data class CreateCustomerDateDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "carId") val carId: Int?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "brandId") val brandId: Int?,
    @Json(name = "carLineId") val carLineId: Int?,
    @Json(name = "modelId") val modelId: Int?,
    @Json(name = "customerBrand") val customerBrand: String?,
    @Json(name = "customerLine") val customerLine: String?,
    @Json(name = "customerModel") val customerModel: String?,
    @Json(name = "modelYear") val modelYear: Int?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "bookingTime") val bookingTime: String?,
    @Json(name = "projectId") val projectId: Int?,
    @Json(name = "stationId") val stationId: Int?,
    @Json(name = "statusId") val statusId: Int?,
    @Json(name = "remark") val remark: String?
) : BaseRequest()
