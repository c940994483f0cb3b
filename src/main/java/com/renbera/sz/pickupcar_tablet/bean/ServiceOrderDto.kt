package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.OrderFilterDto
import com.squareup.moshi.Json

/**
 * 获取订单请求参数DTO
 * @property filter OrderFilterDto?
 * @property keyWord String?
 * @property pageIndex Int?
 */
data class ServiceOrderDto(
    @Json(name = "filter") val filter: OrderFilterDto?,
    @Json(name = "keyWord") val keyWord: String?,
    @Json(name = "pageIndex") val pageIndex: Int?
) : BaseRequest()
