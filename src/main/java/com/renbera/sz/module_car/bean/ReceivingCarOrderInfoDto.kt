package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 车辆信息
 *
 */
data class ReceivingCarOrderInfoDto(
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "customerId")
    val customerId: Int?
) : BaseRequest()
