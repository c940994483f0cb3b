package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * 已上报的函件方案数据
 */
data class WorkCarProject(
    // 函件方案ID
    @Json(name = "reportId")
    val reportId: Int?,
    // 函件方案状态名称
    @Json(name = "statusName")
    val statusName: String?,
    // 函件方案状态 Id
    @Json(name = "statusId")
    val statusId: Int?,
    // 人员id
    @Json(name = "employeeId")
    val employeeId: Int?,
    // 姓名
    @Json(name = "employeeName")
    val employeeName: String?,
    // 已报修的项目
    @Json(name = "result")
    val result: List<ResultContent>?
)
