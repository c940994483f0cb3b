/*
 * Carries a main-record id and an inoutTicketId, both nullable, as a BaseRequest subclass.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockInventorySurplusInDetailDto(
    @Json(name = "id")
    val id: Int?,//主表id
    @Json(name = "inoutTicketId")
    val inoutTicketId: Int?//加盘入库id主表
) : BaseRequest()
