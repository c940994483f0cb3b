/*
 * Holds one part line of a pick-out flow, serialized by Moshi under JSON keys equal to the
 * property names; every field is nullable.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

/**
 * Quantities and prices use BigDecimal so decimal amounts keep their exact value.
 */
data class PickOutFlowInfo(
    @Json(name = "seriveProjectId") val seriveProjectId: Int?,
    @Json(name = "serviceProjectName") val serviceProjectName: String?,
    @Json(name = "stockPartId") val stockPartId: Int?,
    @Json(name = "stockno") val stockno: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "qty") val qty: BigDecimal?,// 出库数量
    @Json(name = "price") val price: BigDecimal?,//零售单价
    @Json(name = "outqty") val outqty: BigDecimal?,//已出库数量
    @Json(name = "costPrice") val costPrice: BigDecimal?//加权成本价
) : Serializable
