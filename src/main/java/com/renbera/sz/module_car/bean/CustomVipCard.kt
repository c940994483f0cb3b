/*
 * Groups a customer's card, recharge-card, project and package lists into one Moshi-parsed object.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

/**
 * Each list is nullable, so a missing key arrives as null, not empty.
 */
data class CustomVipCard(
    @Json(name = "vipCards")
    val vipCards: List<VipCard>?,
    @Json(name = "vipRechargeCards")
    val vipRechargeCards: List<VipRechargeCard>?,
    @Json(name = "userProjects")
    val userProjects: List<UserProject>?,
    @Json(name = "vipCardPackages")
    val vipCardPackages: List<VipCardPackage>?,
    @Json(name = "vipTimesCardPackages")
    val vipTimesCardPackages: List<VipTimesCardPackage>?
)
