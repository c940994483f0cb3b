/*
 * Bundles a list of PartsFilter entries with a service record id, an order number, an out-ticket
 * id and an isKsOrder value into one request body.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsFilter
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Unlike the stock-check query, every field here is non-null, so each must be supplied at
 * construction.
 */
data class StockDetailDto(
    @Json(name = "serviceProjectstockParts")
    val serviceProjectstockParts: List<PartsFilter>,
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int,
    @Json(name = "isKsOrder")
    val isKsOrder: Int,
    @Json(name = "orderno")
    val orderno: String,
    @Json(name = "outticketId")
    val outticketId: Int
) : BaseRequest(), Serializable
