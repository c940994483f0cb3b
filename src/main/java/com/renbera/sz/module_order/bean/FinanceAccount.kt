package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 *
 *@Description 获取收银的账户信息
 *
 */
data class FinanceAccount(

    // 账号id
    @Json(name = "id")
    val id: Int?,

    // 账户名称
    @Json(name = "accountName")
    val accountName: String?,

    // 账户号码
    @Json(name = "accountNo")
    val accountNo: String?,

    // 付款方式
    @Json(name = "name")
    var name: String?

) : Serializable
