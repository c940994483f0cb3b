/*
 * Pairs a record id with an employee id as a request object that extends BaseRequest.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class WorkQualityManDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "employeeId") val employeeId: Int?
): BaseRequest()
