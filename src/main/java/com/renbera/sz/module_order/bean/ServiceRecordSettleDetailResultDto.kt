/*
 * JSON model holding receipt time as text, a list of Deduction entries, and a Double total.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class ServiceRecordSettleDetailResultDto (
    @Json(name = "receiptTime") val receiptTime: String?,
    @Json(name = "deductions") val deductions: List<Deduction>?,
    @Json(name = "actualtotal") val actualtotal: Double?
)
