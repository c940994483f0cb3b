/*
 * Car, owner and weighting details that Moshi reads from JSON, with each nullable field matched to
 * its annotated key.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

/**
 * A plain class rather than a data class, so it gets no generated equals, hashCode, toString or
 * copy; isVip is carried as a String, not a Boolean.
 */
class ReceivingCarOrderInfoResultDto (

    @Json(name = "carId")
    val carId: Int?,

    @Json(name = "customerId")
    val customerId: Int?,

    @Json(name = "customerName")
    val customerName: String?,

    @Json(name = "customerMobile")
    val customerMobile: String?,

    @Json(name = "carNo")
    val carNo: String?,

    @Json(name = "vin")
    val vin: String?,

    @Json(name = "engineNumber")
    val engineNumber: String?,

    @Json(name = "mileage")
    val mileage: Int?,

    @Json(name = "carModel")
    val carModel: String?,

    @Json(name = "carLineId")
    val carLineId: Int?,

    @Json(name = "brandId")
    val brandId: Int?,

    @Json(name = "carModelId")
    val carModelId: Int?,

    @Json(name = "logo")
    val logo: String?,

    @Json(name = "isVip")
    val isVip: String?,

    @Json(name = "partWeight")
    val partWeight: Double?,

    @Json(name = "labourWeight")
    val labourWeight: Double?
)
