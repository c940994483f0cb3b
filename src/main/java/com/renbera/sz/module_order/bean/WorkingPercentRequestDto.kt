package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 自定义折扣或价格 请求参数
 */
data class WorkingPercentRequestDto (
    @Json(name = "id")
    val id : List<Int>,
    @Json(name = "carId")
    val carId : Int?,
    @Json(name = "customerId")
    val customerId : Int?,
) : BaseRequest(),Serializable
