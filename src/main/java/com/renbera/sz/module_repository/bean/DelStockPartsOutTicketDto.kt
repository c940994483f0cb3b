/*
 * Request body with two nullable ids that Moshi writes under the annotated keys.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * The JSON key is seriveProjectId exactly as written, so renaming it changes what is sent.
 */
data class DelStockPartsOutTicketDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "seriveProjectId")
    val seriveProjectId: Int?
) : BaseRequest()
