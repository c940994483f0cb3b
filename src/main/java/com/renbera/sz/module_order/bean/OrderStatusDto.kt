package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 改变订单状态参数：
 * 开工 ShiGong(5, "施工"),
 * 完工 ServiceEnd(6, "完工"),
 * 交车 Deliver(7, "交车"),
 */
data class OrderStatusDto(
    @Json(name="isByWX") val isByWX: Boolean?,
    @Json(name="isBySMS") val isBySMS: Boolean?,
    @Json(name="id") val id: Int?,
    @Json(name="serviceStatusId") val serviceStatusId: Int?,
    @Json(name="currentStatusId") val currentStatusId: Int?
): BaseRequest(),Serializable
