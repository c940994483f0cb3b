/*
 * Request object with one nullable JSON field, id, extending BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class SettlementServicerRecordDto(
    @Json(name = "id") val id: Int?
) : BaseRequest()
