/*
 * BaseRequest subclass with nullable id, serviceStatusId and text revokereason, each mapped to a
 * JSON key of the same name.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyServiceRecordStatusDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "serviceStatusId") val serviceStatusId: Int?,
    @Json(name = "revokereason") val revokereason: String?
): BaseRequest()
