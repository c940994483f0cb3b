/*
 * Holds one card row read by Moshi from JSON in read-only nullable fields.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * As a plain class, equality is by identity.
 */
class VipRechargeCardServicrRecord(
    @Json(name = "id") val id: Int?,             //储值卡Id
    @Json(name = "name") val name: String?,            //储值卡名称
    @Json(name = "cardNo") val cardNo: String?,         //卡号
    @Json(name = "actualAmount") val actualAmount: Double?,   //实际支付金额
    @Json(name = "amount") val amount: Double?           //实际到账金额
)
