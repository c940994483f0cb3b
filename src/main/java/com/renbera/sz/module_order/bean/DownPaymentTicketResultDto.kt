package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 *
 *@Description 定金抵扣券的返回数据
 *
 */
data class DownPaymentTicketResultDto(
    // 定金券的Id
    @Json(name = "id")
    val id: Int?,
    // 顾客id
    @Json(name = "customerId")
    val customerId: Int?,
    // 名称
    @Json(name = "name")
    val name: String?,
    // 卡号
    @Json(name = "cardNo")
    val cardNo: String?,
    // 定金券金额（总额）
    @Json(name = "amount")
    val amount: Double?,
    // 现金账号（开台 定金）
    @Json(name = "cashAccount")
    val cashAccount: Double?,
    // 礼金账号（赠送 定金）
    @Json(name = "giftAccount")
    val giftAccount: Double?,
    // 抵扣金额（最大抵扣金额）
    @Json(name = "deductionAmount")
    val deductionAmount: Double?,
    // 卡种id
    @Json(name = "typeId")
    val typeId: Int?,
    // 有效期
    @Json(name = "expiryDate")
    val expiryDate: String?,
    // 是否显示金额
    @Json(name = "isShowMonery")
    val isShowMonery: Boolean?,

    ) : Serializable {
    // 是否是其它顾客的
    var isOtherCustomer = false
}
