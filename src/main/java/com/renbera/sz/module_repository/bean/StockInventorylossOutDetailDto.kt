/*
 * Sends the ticket id and inoutTicketId as a request extending BaseRequest, serialized under the
 * same JSON keys.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockInventorylossOutDetailDto (
    @Json(name = "id")
    val id: Int?,

    @Json(name = "inoutTicketId")
    val inoutTicketId: Int?

    ) : BaseRequest() {}
