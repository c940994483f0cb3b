/*
 * Moshi-mapped stock record: a warehouse name, a fractional balance, and that balance's unit, all
 * nullable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class WareHouse(@Json(name = "wareHouseName") val wareHouseName: String?,
                     @Json(name = "balanceNumber") val balanceNumber: Double?,
                     @Json(name = "unit") val unit: String?)
