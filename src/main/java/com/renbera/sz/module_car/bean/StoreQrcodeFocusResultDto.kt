package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

//绑定商家公众号
data class StoreQrcodeFocusResultDto(
    @Json(name = "isOk")
    val isOk: Boolean?
)
