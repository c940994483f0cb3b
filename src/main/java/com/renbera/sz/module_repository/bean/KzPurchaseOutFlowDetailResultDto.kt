/*
 * Holds the detail of one outflow record read from JSON: header fields plus its parts as a list of
 * KzPurchaseOutFlowPart objects.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.KzPurchaseOutFlowPart
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * total and totalAmount are separate BigDecimal values, and like every field here either may be
 * null.
 */
data class KzPurchaseOutFlowDetailResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "orderNo")
    val orderNo: String?,
    @Json(name = "inoutticketNo")
    val inoutticketNo: String?,
    @Json(name = "purchaser")
    val purchaser: String?,
    @Json(name = "stationName")
    val stationName: String?,
    @Json(name = "outTime")
    val outTime: String?,
    @Json(name = "total")
    val total: BigDecimal?,
    @Json(name = "totalAmount")
    val totalAmount: BigDecimal?,
    @Json(name = "parts")
    val parts: List<KzPurchaseOutFlowPart>?
)
