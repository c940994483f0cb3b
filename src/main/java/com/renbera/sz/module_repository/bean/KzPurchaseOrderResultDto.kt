/*
 * Holds one purchase order read from JSON, each property bound by its @Json name to the matching
 * key, with the order total as an exact BigDecimal.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Every property is nullable, so any reader must handle null for each one.
 */
data class KzPurchaseOrderResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "orderNo")
    val orderNo: String?,
    @Json(name = "orderer")
    val orderer: String?,
    @Json(name = "parts")
    val parts: String?,
    @Json(name = "purchaseDate")
    val purchaseDate: String?,
    @Json(name = "stateId")
    val stateId: Int?,
    @Json(name = "totalAmount")
    val totalAmount: BigDecimal?,
)
