/*
 * Serializable service line row decoded by Moshi, with each JSON key mapped to a same-named
 * nullable property, so any absent key simply leaves that field null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * Money and quantity values qty, price and reduceMoney use BigDecimal for exact decimals, while
 * discount and outQyt are Double; saleEmployeeId and workEmployeeId hold lists of ids rather than
 * single ones.
 */
data class ServiceDetailProjectList(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "vipPackageId")
    val vipPackageId: Int?,
    @Json(name = "versionId")
    val versionId: Int?,
    @Json(name = "labourProjectId")
    val labourProjectId: Int?,
    @Json(name = "stockPartId")
    val stockPartId: Int?,
    @Json(name = "qty")
    val qty: BigDecimal?,
    @Json(name = "price")
    val price: BigDecimal?,
    @Json(name = "discount")
    val discount: Double?,
    @Json(name = "chargeTypeId")
    val chargeTypeId: Int?,
    @Json(name = "reduceMoney")
    val reduceMoney: BigDecimal?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "outQytState")
    val outQytState: Int?,
    @Json(name = "outQyt")
    val outQyt: Double?,
    @Json(name = "saleEmployeeId")
    val saleEmployeeId: List<Int>?,
    @Json(name = "workEmployeeId")
    val workEmployeeId: List<Int>?,
    @Json(name = "categoryId")
    val categoryId: Int?,
    @Json(name = "categoryName")
    val categoryName: String?,
    @Json(name = "statusId")
    val statusId: Int?
) : Serializable
