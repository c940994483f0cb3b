/*
 * Moshi-mapped flow entry for a stock part, holding price, cost and quantity as Double plus two id
 * lists.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * Every field is nullable, so absent JSON keys yield null.
 */
data class OutTickeInoutflow(
    @Json(name = "inFllowId") val inFllowId: Int?,
    @Json(name = "stockPartsid") val stockPartsid: Int?,
    @Json(name = "price") val price: Double?,
    @Json(name = "costPrice") val costPrice: Double?,
    @Json(name = "qty") val qty: Double?,
    @Json(name = "seriveProjectId") val seriveProjectId: List<Int>?,
    @Json(name = "outInfllowId") val outInfllowId: List<Int>?,
)
