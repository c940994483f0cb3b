package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * requestType is nullable. With default settings, Moshi leaves a null value out of the JSON.
 */
data class PortionAdvisersDto(
    /**
     * requestType
     * int
     * 客户类型：0->普通客户 1->共享客户  2 销售客户 3 续保续保'
     */
    @Json(name = "requestType")
    val requestType: Int?,
) : BaseRequest()
