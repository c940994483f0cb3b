/*
 * Holds a customer's settlement data as Moshi reads it from JSON: contact details, points, amount
 * paid, point-to-cash limits and credit flags.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * Every field is nullable with no default, so a key missing from the response comes through as
 * null and callers must check before use.
 */
data class CustomerSettlementInfoResultDto(
    //客户名称
    @Json(name = "customerName")
    val customerName : String?,
    //客户电话
    @Json(name = "customerMobile")
    val customerMobile : String?,
    //积分
    @Json(name = "porintScores")
    val porintScores : Double ?,
    //消费金额
    @Json(name = "totalPaid")
    val totalPaid: Double ?,
    //积分抵现计算比例
    @Json(name = "calculationRatio")
    val calculationRatio : Double?,
    //积分最大可抵现
    @Json(name = "maxPorintScores")
    val maxPorintScores : Double ?,
    //是否可以挂账
    @Json(name ="canCredit")
    val canCredit : Boolean?,
    //会员基本劵消费金额百分比使用
    @Json(name = "pmcRate")
    val pmcRate : Double?,
    //储值卡消费金额百分比使用
    @Json(name = "smcRate")
    val smcRate: Double ?,
    //是否可以修改挂账
    @Json(name = "canUpdateCredit")
    val canUpdateCredit : Boolean?,
    @Json(name = "limitreducemoney")
    val  limitreducemoney : Double?
)
