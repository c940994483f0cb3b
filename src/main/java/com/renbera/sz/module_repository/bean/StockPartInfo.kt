/*
 * Pairs a stock part's id with its stockpartNo; either may be null.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class StockPartInfo(
    @Json(name = "id") val id: Int?,
    @Json(name = "stockpartNo") val stockpartNo: String?
)
