package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Plain class, not data class, so there is no value equality or copy(). Serializable lets it
 * travel in a Bundle, so every field type must stay serializable. carModel and the customer's
 * id, name and mobile are mutable.
 */
class ReceivingCarOrderInfoResultDto(

    @Json(name = "customerTypeId") val customerTypeId: Int?,

    @Json(name = "carId") val carId: Int?,

    @Json(name = "customerId") var customerId: Int?,

    @Json(name = "customerName") var customerName: String?,

    @Json(name = "customerMobile") var customerMobile: String?,

    @Json(name = "logo") val logo: String?,

    @Json(name = "carNo") val carNo: String?,

    @Json(name = "vin") val vin: String?,

    @Json(name = "engineNumber") val engineNumber: String?,

    @Json(name = "mileage") val mileage: Int?,

    @Json(name = "carModel") var carModel: String?,

    @Json(name = "carLineId") val carLineId: Int?,

    @Json(name = "brandId") val brandId: Int?,

    @Json(name = "carModelId") val carModelId: Int?,

    @Json(name = "isVip") val isVip: String?,

    @Json(name = "partWeight") val partWeight: Double?,

    @Json(name = "labourWeight") val labourWeight: Double?,

    @Json(name = "isFollow") val isFollow: Boolean?,

    @Json(name = "wxAccountId") val wxAccountId: Int?,
) : Serializable {


}
