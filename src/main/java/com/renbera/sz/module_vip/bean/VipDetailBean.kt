package com.renbera.sz.module_vip.bean

/**
 * vip适配器的集合
 */
data class VipDetailBean(
    val type: Int,
    val additionalCards: List<AdditionalCard>?,
    val giftPackages: List<GiftPackages>?,
    val giftDiyPackages: List<GiftPackages>?,
    val discounts: List<Discount>?,
)
