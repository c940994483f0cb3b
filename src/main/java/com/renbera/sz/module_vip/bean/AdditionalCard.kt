package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

/**
 * 加值卡
 */
data class AdditionalCard(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "effectiveMonths")
    val effectiveMonths: Int?
)
