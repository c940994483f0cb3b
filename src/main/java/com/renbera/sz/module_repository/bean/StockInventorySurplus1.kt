/*
 * Models the same kind of surplus line as StockInventorySurplus, but for JSON that uses the
 * stockpart* and costPrice keys; unlike that class, it is not Serializable.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Cost price arrives under costPrice here, while qty and total keep the same keys as in
 * StockInventorySurplus; every field accepts null.
 */
data class StockInventorySurplus1(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "stockpartId")
    val stockpartId: Int?,
    @Json(name = "stockpartName")
    val stockpartName: String?,
    @Json(name = "stockpartNo")
    val stockpartNo: String?,
    @Json(name = "categoryName")
    var categoryName: String?,
    @Json(name = "loctionName")
    val loctionName: String?,
    @Json(name = "locationId")
    val locationId: Int?,
    @Json(name = "spec")
    val spec: String?,//规格
    @Json(name = "unit")
    val unit: String?,//单位
    @Json(name = "costPrice")
    var costPrice: BigDecimal?,//成本价
    @Json(name = "qty")
    var qty: BigDecimal?,
    @Json(name = "total")
    var total: BigDecimal?//成本总价
)
