/*
 * Request body pairing an old and a new price for one stock part, keyed by ticket, flow and part
 * ids.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Every field is nullable, and because Moshi has no built-in BigDecimal adapter, serializing
 * oldPrice and newPrice depends on one registered with the Moshi instance.
 */
data class InoutStockPartPriceDto(
    @Json(name = "inoutTicketId") val inoutTicketId: Int?,   //              入库单Id
    @Json(name = "inOutflowId") val inOutflowId: Int?,   //              流水Id
    @Json(name = "oldPrice") val oldPrice: BigDecimal?,   //              原入库价
    @Json(name = "newPrice") val newPrice: BigDecimal?,   //              修改后的新入库价
    @Json(name = "stockPartId") val stockPartId: Int?,   //              库存配件Id
) : BaseRequest()
