package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 订单获取车辆接口
 */
data class ReceivingCarOrderInfoDto(
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "customerId") val customerId: Int?

) : BaseRequest()
