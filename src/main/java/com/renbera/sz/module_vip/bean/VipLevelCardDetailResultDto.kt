/*
 * Carries one VIP level card's detail as Moshi parses it from JSON, keyed by each @Json name; a
 * missing or null key leaves its field null.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

/**
 * Two list pairs share element types: gift and DIY gift packages, and service and parts
 * categories.
 */
data class VipLevelCardDetailResultDto(
    @Json(name = "name") val name: String?,
    @Json(name = "price") val price: Double?,
    @Json(name = "isRechargeCard") val isRechargeCard: Boolean?,
    @Json(name = "effectiveMonths") val effectiveMonths: Int?,
    @Json(name = "isEffective") val isEffective: Boolean?,
    @Json(name = "desc") val desc: String?,
    @Json(name = "additionalCards") val additionalCards: List<AdditionalCard>?,
    @Json(name = "giftPackages") val giftPackages: List<GiftPackages>?,
    @Json(name = "giftDiyPackages") val giftDiyPackages: List<GiftPackages>?,
    @Json(name = "serviceType") val serviceType: List<VipCardServiceType>?,
    @Json(name = "partsCategory") val partsCategory: List<VipCardServiceType>?
)
