/*
 * Moshi-bound record of one recharge card. Every property is nullable, amount is read as a Double,
 * and expirationDate stays an unparsed string.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class VipRechargeCard(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "templateName")
    val templateName: String?,
    @Json(name = "cardNo")
    val cardNo: String?,
    @Json(name = "amount")
    val amount: Double?,
    @Json(name = "expirationDate")
    val expirationDate: String?
)
