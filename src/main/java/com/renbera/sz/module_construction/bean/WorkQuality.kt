/*
 * Moshi maps a quality report to this record: report id, employee, result contents and status.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * Unlike WorkProject this class is not Serializable, and resultContent is a read-only List.
 */
data class WorkQuality(
    @Json(name = "reportId")
    val reportId: Int?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "resultContent")
    val resultContent: List<ResultContent>?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "statusName")
    val statusName: String?
)
