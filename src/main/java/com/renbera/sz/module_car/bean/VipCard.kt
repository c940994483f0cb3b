package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

//查询客户vip卡
data class VipCard(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "templateName")
    val templateName: String?,
    @Json(name = "cardNo")
    val cardNo: String?,
    @Json(name = "amount")
    val amount: Double?,
    @Json(name = "expirationDate")
    val expirationDate: String?,
    @Json(name = "storeName")
    val storeName: String?
)
