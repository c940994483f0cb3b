/*
 * Customer lookup result: identity, VIP flag, mobile, score, credit price, and lists of recharge
 * cards and VIP packages.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable, so a JSON key that is absent stays null. Java serialization of this
 * object succeeds only if the list element types are also Serializable.
 */
data class OtherCustomerInfoDto(
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "userName")
    val userName: String?,
    @Json(name = "isVip")
    val isVip: Boolean?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "score")
    val score: Double?,
    @Json(name = "creditPrice")
    val creditPrice: Double?,
    @Json(name = "vipRechargeCards")
    val vipRechargeCards: List<DownPaymentTicketResultDto>?,
    @Json(name = "vipPackages")
    val vipPackages: List<DeductionVipPackage>?
) : Serializable
