/*
 * Holds a settlement result parsed by Moshi: a total amount, a number string and nullable lists of
 * packages, recharge cards and projects.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * Not Serializable, unlike the package beans.
 */
data class SettlementServicerRecordResult(
    @Json(name = "totalMoney") val totalMoney: Double?,
    @Json(name = "no") val no: String?,
    @Json(name = "deductionPackages") val deductionPackages: List<DeductionVipPackage>?,
    @Json(name = "settlenmentVipPackages") val settlenmentVipPackages: List<SettlenmentVipPackage>?,
    @Json(name = "vipRechargeCards") val vipRechargeCards: List<VipRechargeCardServicrRecord>?,
    @Json(name = "projects") val projects: List<ServiceDetailProjectList>?

)
