/*
 * Moshi-mapped outbound record for one stock part; every field is nullable, so a missing JSON key
 * yields null.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

import java.math.BigDecimal

/**
 * Only outqty and batchInFlowInfo can be reassigned after parsing.
 */
data class OutFlowStockpartInfo(
    @Json(name = "stockPartId") val stockPartId: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "stockno") val stockno: String?,
    @Json(name = "outqty") var outqty: BigDecimal?,
    @Json(name = "projectlist") val projectlist: List<Int>?,
    @Json(name = "batchInFlowInfo") var batchInFlowInfo: List<RetreatBatchInFlowInfo>?
)
