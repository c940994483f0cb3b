/*
 * Moshi-mapped request item carrying a stock part's id, name, quantity, price and discount
 * alongside a parentId.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Quantity, price and discount use BigDecimal so decimal amounts keep their exact value through
 * JSON conversion.
 */
data class SeriveProjectStockPartsDto(
    @Json(name = "parentId")
    val parentId: Int?,
    @Json(name = "stockPartId")
    val stockPartId: Int?,
    @Json(name = "stockPartName")
    val stockPartName: String?,
    @Json(name = "qty")
    val qty: BigDecimal?,
    @Json(name = "price")
    val price: BigDecimal?,
    @Json(name = "discount")
    val discount: BigDecimal?
) : BaseRequest()
