/*
 * Carries the car and customer fields for modifying a service record, as a request type built on
 * BaseRequest and mapped to JSON by Moshi.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceRecordModifyCarInfoDto(
    @Json(name = "carId")
    val carId: Int?,

    @Json(name = "carTypeId")
    val carTypeId: Int?,
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "vin")
    val vin: String?,
    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "carlineId")
    val carlineId: Int?,
    @Json(name = "modelId")
    val modelId: Int?,
    @Json(name = "customBrand")
    val customBrand: String?,
    @Json(name = "customLine")
    val customLine: String?,
    @Json(name = "customModel")
    val customModel: String?,
    @Json(name = "modelYear")
    val modelYear: String?,
    @Json(name = "customerName")
    val customerName: String?,
    @Json(name = "customerMobile")
    val customerMobile: String?,
    @Json(name = "isspecial")
    val isspecial: Int?,
    @Json(name = "customerTypeId")
    val customerTypeId: Int?,
) : BaseRequest()
