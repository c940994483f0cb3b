/*
 * Immutable line item of a retreat out-flow request, holding stock identifiers, quantities and
 * prices.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * Quantities and prices are BigDecimal, so amounts stay exact decimals with no floating-point
 * rounding. Serializable is required because RetreatOutFlowDto, which is serialized, holds these
 * items.
 */
data class RetreatOutFlowInfo(
    @Json(name = "seriveProjectId") val seriveProjectId: Int?,
    @Json(name = "stockPartId") val stockPartId: Int?,
    @Json(name = "stockno") val stockno: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "qty") val qty: BigDecimal?,
    @Json(name = "price") val price: BigDecimal?,
    @Json(name = "outqty") val outqty: BigDecimal?,
    @Json(name = "costPrice") val costPrice: BigDecimal?,
) : Serializable
