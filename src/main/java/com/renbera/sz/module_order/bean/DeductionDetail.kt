/*
 * One deduction entry read from JSON: account name, amount, actual total, settle flag and credit
 * customer, all nullable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class DeductionDetail(
    @Json(name = "name") val name: String?,           // 账户名字
    @Json(name = "amount") val amount: Double?,       // 余额
    @Json(name = "actualtotal") val actualtotal: Double?,
    @Json(name = "isSettle") val isSettle: Boolean?,
    @Json(name = "creditCustomer") val creditCustomer: String?,
)
