/*
 * Carries one VIP level card entry parsed by Moshi from JSON; unlike the detail type, it includes
 * id and parentCardTemplateId but no nested lists.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class VipLevelCardResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "price") val price: Double?,
    @Json(name = "isRechargeCard") val isRechargeCard: Boolean?,
    @Json(name = "parentCardTemplateId") val parentCardTemplateId: Int?,
    @Json(name = "effectiveMonths") val effectiveMonths: Int?,
    @Json(name = "isEffective") val isEffective: Boolean?,
    @Json(name = "desc") val desc: String?
)
