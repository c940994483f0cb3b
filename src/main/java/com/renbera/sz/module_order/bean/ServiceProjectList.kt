/*
 * Holds one service-project line item decoded from JSON, mapping each key through @Json to a
 * nullable property so that a missing key leaves that property null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

/**
 * Quantity, price, newPrice, discount and reduceMoney use BigDecimal to keep exact decimal
 * amounts, and Serializable lets an instance be passed whole.
 */
data class ServiceProjectList (
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "versionId") val versionId: Int?,
    @Json(name = "labourProjectId") val labourProjectId: Int?,
    @Json(name = "stockPartId") val stockPartId: Int?,
    @Json(name = "qty") val qty: BigDecimal?,
    @Json(name = "price") val price: BigDecimal?,
    @Json(name = "newPrice") val newPrice: BigDecimal?,
    @Json(name = "discount") val discount: BigDecimal?,
    @Json(name = "chargeTypeId") val chargeTypeId: Int?,
    @Json(name = "outQytState") val outQytState: Int?,
    @Json(name = "reduceMoney") val reduceMoney: BigDecimal?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "saleEmployeeId") val saleEmployeeId: List<Int>?,
    @Json(name = "workEmployeeId") val workEmployeeId: List<Int>?
) :Serializable
