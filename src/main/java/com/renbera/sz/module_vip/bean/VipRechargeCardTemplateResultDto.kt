/*
 * Holds one recharge card template decoded from JSON by Moshi, with each property bound to the key
 * named in its @Json annotation. VipApi.getGiftCards returns a list of these. Every property is
 * nullable, so any reader must handle null for each field.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class VipRechargeCardTemplateResultDto(
        @Json(name = "id") val id: Int?,
        @Json(name = "name") val name: String?,
        @Json(name = "amount") val amount: Double?,
        @Json(name = "giftAmount") val giftAmount: Double?,
        @Json(name = "effectMoths") val effectMoths: Int?,
        @Json(name = "labourDiscount") val labourDiscount: Double?,
        @Json(name = "stockDiscount") val stockDiscount: Double?,
        @Json(name = "isEffective") val isEffective: Boolean?,
        @Json(name = "isBindCar") val isBindCar: Boolean?,
        @Json(name = "storeName") val storeName: String?,
        @Json(name = "limitCarCount") val limitCarCount: Int?,
        @Json(name = "projectInfo") val projectInfo: List<VipRechargeCardPorject>?
)
