/*
 * Holds a car's plate, VIN, type, brand, line and model ids, free-text custom model names, and
 * owner and contact details together as one object that Moshi maps to and from JSON.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CreateCarAndCustomDto(
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "cartypeId")
    val cartypeId: Int?,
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
    @Json(name = "mobile")
    val mobile: String?,

    @Json(name = "vehicleLicense")
    val vehicleLicense: String?,
    @Json(name = "contact")
    val contact: String?,
    @Json(name = "contactTel")
    val contactTel: String?,
    @Json(name = "isspecial")
    val isspecial: Int?
) : BaseRequest()
