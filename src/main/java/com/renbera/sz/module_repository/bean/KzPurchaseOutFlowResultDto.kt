/*
 * Holds one row of an outflow listing read from JSON, where parts is a single string rather than a
 * list of parts.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * qty is a BigDecimal, so fractional quantities keep their exact value.
 */
data class KzPurchaseOutFlowResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "orderNo")
    val orderNo: String?,
    @Json(name = "outticketId")
    val outticketId: Int?,
    @Json(name = "outticketNo")
    val outticketNo: String?,
    @Json(name = "stateId")
    val stateId: Int?,
    @Json(name = "parts")
    val parts: String?,
    @Json(name = "orderTime")
    val orderTime: String?,
    @Json(name = "qty")
    val qty: BigDecimal?,
)
