package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * 项目
 *  @param id 项目id
 * @param labourProjectId 项目样式id
 * @param no  项目自动编号
 * @param projectId 类别id
 * @param qty 数量
 * @param serviceName 项目名称
 * @param remaindTimes 项目剩余数量
 * @param price
 */
data class OrderProjectResultDto(
    @param:Json(name = "id") val id: Int?,
    @param:Json(name = "labourProjectId")  val labourProjectId: Int?,
    @param:Json(name = "no") val no: String?,
    @param:Json(name = "projectId") val projectId: Int?,
    @param:Json(name = "qty") var qty: Double?,
    @param:Json(name = "serviceName") val serviceName : String?,
    @param:Json(name = "remaindTimes") val remaindTimes : Double?,
    @param:Json(name = "price") val price : Double?
)
