/*
 * Models one spare-part surplus line that Moshi maps from JSON by the @Json key names, keeping
 * price, quantity and cost total as BigDecimal amounts.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * Price, qty, total and categoryName are var and may be changed after parsing; nothing here keeps
 * total equal to price times qty.
 */
data class StockInventorySurplus(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "stockpartsId")
    val stockpartsId: Int?,
    @Json(name = "stockpartsName")
    val stockpartsName: String?,//备件名称
    @Json(name = "stockpartsNo")
    val stockpartsNo: String?,//备件编号
    @Json(name = "categoryName")
    var categoryName: String?,//类目名称
    @Json(name = "loctionName")
    val loctionName: String?,
    @Json(name = "locationId")
    val locationId: Int?,
    @Json(name = "spec")
    val spec: String?,//规格
    @Json(name = "unit")
    val unit: String?,//单位
    @Json(name = "price")
    var price: BigDecimal?,//成本价
    @Json(name = "qty")
    var qty: BigDecimal?,
    @Json(name = "total")
    var total: BigDecimal?//成本总价
) : Serializable
