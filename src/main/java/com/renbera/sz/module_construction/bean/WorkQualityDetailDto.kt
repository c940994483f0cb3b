/*
 * Moshi maps this request object, a record id plus employee id, extending BaseRequest.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class WorkQualityDetailDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "employeeId")
    val employeeId: Int?) : BaseRequest()
