/*
 * Moshi maps one stock batch record from JSON, including supplier, warehouse, location and cost
 * price, and every field is nullable.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class Batches(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "ticketNo")
    val ticketNo: String?,
    @Json(name = "stockSuppliersName")
    val stockSuppliersName: String?,
    @Json(name = "warehouseName")
    val warehouseName: String?,
    @Json(name = "warehouseNameLocation")
    val warehouseNameLocation: String?,
    @Json(name = "costPrice")
    val costPrice: Double?,
    @Json(name = "applyQty")
    var applyQty: BigDecimal?,
    @Json(name = "qty")
    var qty: BigDecimal?,
    @Json(name = "remaind")
    val remaind: Double?
) : Serializable
