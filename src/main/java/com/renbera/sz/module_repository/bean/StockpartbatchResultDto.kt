/*
 * Response listing MaterialStockPart entries read from the camel-case "stockParts" JSON key.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class StockpartbatchResultDto(
    @Json(name = "stockParts")
    val stockParts: MutableList<MaterialStockPart>?,
)
