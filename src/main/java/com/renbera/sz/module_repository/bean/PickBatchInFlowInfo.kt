/*
 * Holds one incoming batch of a stock part for Moshi, with each @Json key spelled like its
 * property. All properties are nullable, so absent keys parse as null; only qty, remaind and
 * qtyRemaind are var.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Prices and quantities are BigDecimal, which keeps decimal amounts exact instead of binary
 * floating point.
 */
data class PickBatchInFlowInfo(
    @Json(name = "inFllowId")
    val inFllowId: Int?,
    @Json(name = "stockPartsid")
    val stockPartsid: Int?,
    @Json(name = "ticketNo")
    val ticketNo: String?,
    @Json(name = "price")
    val price: BigDecimal?,
    @Json(name = "costPrice")
    val costPrice: BigDecimal?,
    @Json(name = "qty")
    var qty: BigDecimal?,
    @Json(name = "remaind")
    var remaind: BigDecimal?,
    @Json(name = "qtyRemaind")
    var qtyRemaind: BigDecimal?,
    @Json(name = "supplier")
    val supplier: String?,
    @Json(name = "supplierId")
    val supplierId: Int?,
    @Json(name = "warehouseId")
    val warehouseId: Int?,
    @Json(name = "warehouse")
    val warehouse: String?,
    @Json(name = "locationId")
    val locationId: Int?,
    @Json(name = "location")
    val location: String?,
    @Json(name = "outInfllowId")
    val outInfllowId:List<Int>?,
)
