/*
 * Holds a stock part in a pick out-flow with its project fields and quantities, plus a nested
 * array of PickBatchInFlowInfo batches that Moshi parses with the same @Json naming.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * outqty is a Double while qty is a BigDecimal, so comparing them needs a conversion.
 */
data class PickOutFlowStockpartInfo(
    @Json(name = "projectId")
    var projectId: Int?,
    @Json(name = "projectName")
    var projectName: String?,
    @Json(name = "stockPartId")
    val stockPartId: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "stockno")
    val stockno: String?,
    @Json(name = "outqty")
    var outqty: Double?,
    @Json(name = "qty")
    val qty: BigDecimal?,
    @Json(name = "projectlist")
    var projectlist:List<Int>?,
    @Json(name = "pickbatchInFlowInfo")
    val pickbatchInFlowInfo: List<PickBatchInFlowInfo>?
)
