/*
 * Describes one row of a stock list result, with each field keyed by its @Json name and every
 * value nullable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class StockListResultDto(
    @Json(name = "id")val id:Int?,
    @Json(name = "stockNo")val stockNo:String?,
    @Json(name = "stockPartsName")val stockPartsName:String?,
    @Json(name = "balanceNumber")val balanceNumber:Double?,
    @Json(name = "balanceSumCostPrice")val balanceSumCostPrice:Double?,
    @Json(name = "unit")val unit:String?
)
