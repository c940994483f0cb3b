/*
 * Holds one nullable id that Moshi reads from the JSON key id.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class StockInventoryInoutCheckResultDto(
    @Json(name = "id") val id:Int?
)
