package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 *
 *@Description 获取收银的账户信息
 *
 */
data class FinanceAccountDto(

    //登录的token
    @Json(name = "token")
    val token: String?,

    // Int	门店id	M
    @Json(name = "storeId")
    val storeId: Int?,

    // int	支付方式ID（根据支付方式确定账号）， 1：微信  2：支付宝， 3：中国银联	M
    @Json(name = "payTypeId")
    val payTypeId: Int?,

)
