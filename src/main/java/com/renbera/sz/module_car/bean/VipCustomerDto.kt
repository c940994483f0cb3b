package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

//查询客户vip卡
data class VipCustomerDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?
):BaseRequest()
