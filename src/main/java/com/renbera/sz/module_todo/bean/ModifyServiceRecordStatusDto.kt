/*
 * Request body setting serviceStatusId on record id, sending revokereason text alongside; any
 * field may be null.
 */
package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyServiceRecordStatusDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "serviceStatusId") val serviceStatusId: Int?,//statusId编码
    @Json(name = "revokereason") val revokereason: String?
) : BaseRequest()
