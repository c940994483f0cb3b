/*
 * A request body naming a service record and project, a time given as separate date, hour and
 * minute strings, and a workshop location and group.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * employeeId is a list, so a single request can carry several employee ids.
 */
data class RepairConstructionDispatchDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "serviceProjectId")
    val serviceProjectId: Int?,
    @Json(name = "date")
    val date: String?,
    @Json(name = "hour")
    val hour: String?,
    @Json(name = "minute")
    val minute: String?,
    @Json(name = "employeeId")
    val employeeId: List<Int>?,
    @Json(name = "workShopLocationId")
    val workShopLocationId: Int?,
    @Json(name = "workShopGroupId")
    val workShopGroupId: Int?,
    @Json(name = "isReWork")
    val isReWork: Int?
) : BaseRequest()
