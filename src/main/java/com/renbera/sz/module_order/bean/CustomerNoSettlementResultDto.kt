/*
 * Response holding one flag, isNoSettlement, which is null if omitted.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CustomerNoSettlementResultDto(
    @Json(name = "isNoSettlement") val isNoSettlement: Boolean?
)
