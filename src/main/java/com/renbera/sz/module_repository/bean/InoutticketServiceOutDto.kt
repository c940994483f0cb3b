/*
 * A paged query for service out tickets, filtered by keyword, status, time range and employee.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * serviceStatusId is a list, so several statuses can be sent at once, and Moshi leaves out null
 * filters when writing unless serializeNulls is enabled.
 */
data class InoutticketServiceOutDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "serviceStatusId")
    val serviceStatusId: List<Int>?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "endTime")
    val endTime: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "pageSize")
    val pageSize: Int?
) : BaseRequest()
