/*
 * Request body linking a service record, stock part and project by nullable ids, extending
 * BaseRequest.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * qty is a Double, so fractional quantities can be sent.
 */
data class CreateStockPartRelationProjectDto(
    @Json(name = "servicerecordId")
    val servicerecordId: Int?,
    @Json(name = "stockpartId")
    val stockpartId: Int?,
    @Json(name = "projectId")
    val projectId: Int?,
    @Json(name = "qty")
    val qty: Double?,
) : BaseRequest()
