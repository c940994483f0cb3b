/*
 * Moshi-decoded work report for one project: the project and its type, the employee on it, result
 * content, parts used, status, and work time kept as text.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Serializable works only if the ResultContent and WorkProjectStockPart elements in the lists are
 * serializable too.
 */
data class WorkshopProject(
    @Json(name = "reportId") val reportId: Int?,//报工汇报ID
    @Json(name = "projectId") val projectId: Int?,//工程ID
    @Json(name = "projectName") val projectName: String?,//工程名称
    @Json(name = "projectTypeId") val projectTypeId: Int?,//工程类型
    @Json(name = "projectTypeName") val projectTypeName: String?,//工程类型名
    @Json(name = "employeeId") val employeeId: Int?,//员工ID
    @Json(name = "employeeName") val employeeName: String?,//员工名
    @Json(name = "resultContent") val resultContent: List<ResultContent>?,//结果内容
    @Json(name = "stockParts") val stockParts: List<WorkProjectStockPart>?,//配件
    @Json(name = "statusId") val statusId: Int?,//状态ID
    @Json(name = "statusName") val statusName: String?,//状态名称
    @Json(name = "workTime") val workTime: String?//工时
) : Serializable {
}
