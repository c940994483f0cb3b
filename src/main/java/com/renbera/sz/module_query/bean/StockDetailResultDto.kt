/*
 * Holds one part's stock detail as decoded from JSON with Moshi, each field keyed by its @Json
 * name. The per-store breakdown nests as StoreList entries, each of which holds its own WareHouse
 * list.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class StockDetailResultDto(
    @Json(name = "stockPartsNo")val stockPartsNo:String?,
    @Json(name = "stockPartsName")val stockPartsName:String?,
    @Json(name = "spec")val spec:String?,
    @Json(name = "model")val model:String?,
    @Json(name = "carModel")val carModel:String?,
    @Json(name = "price")val price:Double?,
    @Json(name = "costPrice")val costPrice:Double?,
    @Json(name = "balanceNumber")val balanceNumber:Double?,
    @Json(name = "unit")val unit:String?,
    @Json(name = "partStockDetail")val partStockDetail:List<StoreList>?,
    @Json(name = "relatedPartsDetail")val relatedPartsDetail:List<RelatedParts>,
)
