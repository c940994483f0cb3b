/*
 * Request body pairing a service record id with its list of stock-part entries, whose key spelling
 * Moshi keeps as written.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class AddStockPartsOutTicketDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,

    @Json(name = "seriveProjectStockParts")
    val seriveProjectStockParts: List<SeriveProjectStockPartsDto>?
) : BaseRequest()
