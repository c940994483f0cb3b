/*
 * Maps one stock part's inventory loss from JSON: outgoing quantity, unit, total cost and
 * per-batch entries.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Only stockpartId and unit are val; the other fields can be reassigned after parsing. Quantity is
 * a BigDecimal, while cost is a Double.
 */
data class StockpartsInventoryloss(
    @Json(name = "stockpartId")
    val stockpartId: Int?,
    @Json(name = "stockpartName")
    var stockpartName: String?,
    @Json(name = "stockpartNo")
    var stockpartNo: String?,
    @Json(name = "outQty")
    var outQty: BigDecimal?,
    @Json(name = "unit")
    val unit: String?,
    @Json(name = "costTotal")
    var costTotal: Double?,
    @Json(name = "batchs")
    var batchs: MutableList<LossBatchInFlowInfo>?,
)
