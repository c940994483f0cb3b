package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * receivingCarId  和  customerId 都没有 那么carNo 必传 返回结果customerId
 */
data class OrderReceivingCarOrderInfoDto(
    @Json(name="carNo") val carNo: String?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "receivingCarId") val receivingCarId: Int?
): BaseRequest()
