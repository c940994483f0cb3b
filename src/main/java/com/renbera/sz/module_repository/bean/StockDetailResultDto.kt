/*
 * Holds the details of one stock part as Moshi reads them from JSON, where each @Json name matches
 * its property name one to one, so renaming a property does not change the JSON key it reads.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Every field is nullable, so a key missing from the JSON gives null rather than a failure;
 * prices, cost and quantity values use BigDecimal to keep decimal amounts exact, and only
 * categoryName and brand are var, so they can be changed after decoding.
 */
data class StockDetailResultDto(
    @Json(name = "id") val id: Int?,
    /*配件编码*/
    @Json(name = "stockPartsNo") val stockPartsNo: String?,
    /*配件名称*/
    @Json(name = "stockPartsName") val stockPartsName: String?,
    @Json(name = "spec") val spec: String?,
    @Json(name = "model") val model: String?,
    /*适用车型*/
    @Json(name = "carModel") val carModel: String?,
    @Json(name = "price") val price: BigDecimal?,
    /*成本价*/
    @Json(name = "costPrice") val costPrice: BigDecimal?,
    /*数量*/
    @Json(name = "balanceNumber") val balanceNumber: BigDecimal?,
    @Json(name = "unit") val unit: String?,
    @Json(name = "categoryName") var categoryName: String?,
    @Json(name = "brand") var brand: String?,
    @Json(name = "categoryId") val categoryId: Int?,
    @Json(name = "qty") val qty: BigDecimal?,
    @Json(name = "location") val location: String?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "costPrice1") val costPrice1: BigDecimal?,
    @Json(name = "barCode") val barCode: String?,
    @Json(name = "wholeSalePrice") val wholeSalePrice: BigDecimal?,
    @Json(name = "vipPrice") val vipPrice: BigDecimal?
)
