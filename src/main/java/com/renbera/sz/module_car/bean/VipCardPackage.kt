package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

//会员卡套餐
data class VipCardPackage(
    @Json(name = "serviceName")
    val serviceName: String?,
    @Json(name = "projectName")
    val projectName: String?,
    @Json(name = "price")
    val price: Double?
)
