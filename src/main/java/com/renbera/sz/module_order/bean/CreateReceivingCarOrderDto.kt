/*
 * Describes the request payload for creating a receiving-car order as one data class. Its
 * constructor properties carry vehicle, customer, inspection and signature details, and Moshi maps
 * each one to the JSON key named in its @Json annotation. Because it extends BaseRequest, it can
 * be passed wherever that type is expected.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every property is nullable, so a caller may leave any field unset. The two lists hold
 * DisplayCheck and ReceivingCarImage entries.
 */
data class CreateReceivingCarOrderDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "carId") val carId: Int?,
    @Json(name = "vin") val vin: String?,
    @Json(name = "engineNumber") val engineNumber: String?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "carModel") val carModel: String?,
    @Json(name = "modelYear") val modelYear: Int?,
    @Json(name = "carBandId") val carBandId: Int?,
    @Json(name = "customerBrand") val customerBrand: String?,
    @Json(name = "carLineId") val carLineId: Int?,
    @Json(name = "customLine") val customLine: String?,
    @Json(name = "carModelId") val carModelId: Int?,
    @Json(name = "mileage") val mileage: Int?,
    @Json(name = "restOil") val restOil: String?,
    @Json(name = "oldStockPart") val oldStockPart: Int?,
    @Json(name = "inCarObj") val inCarObj: String?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "displayChecks") val displayChecks: List<DisplayCheck>?,
    @Json(name = "receivingcarImages") val receivingcarImages: List<ReceivingCarImage>?,
    @Json(name = "faultDesc") val faultDesc: String?,
    @Json(name = "signName") val signName: String?

)
:BaseRequest() {

}
