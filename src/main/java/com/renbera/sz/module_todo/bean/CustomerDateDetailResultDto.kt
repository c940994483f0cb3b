/*
 * Moshi-mapped response describing one customer booking, with JSON keys matching the property
 * names; every field is nullable, so null values are accepted.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

/**
 * price is a Double, unlike the other numeric fields, which are Int.
 */
data class CustomerDateDetailResultDto(
	@Json(name = "id") val id: Int?,
	@Json(name = "customerId") val customerId: Int?,
	@Json(name = "carNo") val carNo: String?,
	@Json(name = "carModel") val carModel: String?,
	@Json(name = "customerName") val customerName: String?,
	@Json(name = "customerMobile") val customerMobile: String?,
	@Json(name = "employeeName") val employeeName: String?,
	@Json(name = "bookingTime") val bookingTime: String?,
	@Json(name = "projectName") val projectName: String?,
	@Json(name = "price") val price: Double?,
	@Json(name = "remarks") val remarks: String?,
	@Json(name = "statusId") val statusId: Int?,
)
