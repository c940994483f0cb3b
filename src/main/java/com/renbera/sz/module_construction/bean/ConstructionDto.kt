/*
 * Request body for a construction call, carrying record, project and status ids plus employee ids,
 * written by Moshi.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable, so any may be left unset.
 */
data class ConstructionDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "serviceProjectId")
    val serviceProjectId: Int?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "employeeIds")
    val employeeIds: List<Int>?
) : BaseRequest()
