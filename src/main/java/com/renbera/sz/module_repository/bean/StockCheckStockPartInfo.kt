/*
 * Describes one stock part in a stock check, pairing its system quantity with a counted quantity
 * and a cost price, all held as BigDecimal values.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * The two ids are fixed, while the name, number, location, quantities and price are var so they
 * can be changed in place; Serializable lets instances go through Java serialization.
 */
data class StockCheckStockPartInfo(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "stockpartId")
    val stockpartId: Int?,
    @Json(name = "stockpartName")
    var stockpartName: String?,
    @Json(name = "stockpartNo")
    var stockpartNo: String?,
    @Json(name = "location")
    var location: String?,
    @Json(name = "systemRemaind")
    var systemRemaind: BigDecimal?,
    @Json(name = "remaind")
    var remaind: BigDecimal?,
    @Json(name = "costPrice")
    var costPrice: BigDecimal?,
) : Serializable
