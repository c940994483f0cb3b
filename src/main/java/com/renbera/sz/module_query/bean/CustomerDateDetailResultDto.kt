/*
 * Describes one booking in detail form, giving display names such as employeeName and projectName
 * where the create request sends ids, decoded by Moshi from the annotated keys.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

/**
 * Unlike the request types it does not extend BaseRequest, price is a nullable Double, and the
 * note arrives under the key remarks.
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
    @Json(name = "statusId") val statusId: Int?
)
