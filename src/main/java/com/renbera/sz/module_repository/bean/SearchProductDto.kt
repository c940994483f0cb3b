/*
 * Request body for a product search, serialized by Moshi with each JSON key matching its property
 * name; every field is nullable, so a caller fills only the filters it uses and passes null for
 * the rest.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * No parameter has a default, so all fifteen must be supplied, even when null.
 */
data class SearchProductDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "vin")
    val vin: String?,
    @Json(name = "categoryId")
    val categoryId: Int?,
    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "brandName")
    val brandName: String?,
    @Json(name = "carModelId")
    val carModelId: Int?,
    @Json(name = "carYear")
    val carYear: String?,
    @Json(name = "carLine")
    val carLine: String?,
    @Json(name = "activityId")
    val activityId: Int?,
    @Json(name = "carModel")
    val carModel: String?,
    @Json(name = "carSize")
    val carSize: String?,
    @Json(name = "modelYear")
    val modelYear: String?,
    @Json(name = "displacement")
    val displacement: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "pageSize")
    val pageSize: Int?
) : BaseRequest()
