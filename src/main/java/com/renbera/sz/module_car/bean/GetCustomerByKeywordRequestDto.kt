package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

// 按关键搜索客户
data class GetCustomerByKeywordRequestDto(
    @Json(name = "name") val name: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "customerTypeId") val customerTypeId: Int?
):BaseRequest()
