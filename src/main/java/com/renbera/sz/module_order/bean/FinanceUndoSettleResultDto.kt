/*
 * Result of undoing a settlement, carrying the new serviceStatusid, possibly null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class FinanceUndoSettleResultDto(
    @Json(name = "serviceStatusid")
    val serviceStatusid: Int?
)
