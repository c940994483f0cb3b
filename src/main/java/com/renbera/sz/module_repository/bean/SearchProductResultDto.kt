/*
 * Search response parsed by Moshi: a total count, a product list and a category list, each null
 * when its key is absent.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class SearchProductResultDto(
    @Json(name = "functionType")
    val functionType: Int?,
    @Json(name = "totalCount")
    val totalCount: Int?,
    @Json(name = "products")
    val products: List<KzPurchaseProduct>?,
    @Json(name = "category")
    val category: List<KzProductCategoryResultDto>?
)
