/*
 * Moshi-mapped record of one inbound flow entry for a stock part, with ticket number, supplier,
 * cost price and quantities.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

 data class RetreatBatchInFlowInfo(

    @Json(name = "inFllowId") val inFllowId: Int?,
    @Json(name = "stockPartsid") val stockPartsid: Int?,
    @Json(name = "ticketNo") val ticketNo: String?,
    @Json(name = "costPrice") val costPrice: BigDecimal?,
    @Json(name = "qty") var qty: BigDecimal?,
    @Json(name = "remaind") var remaind: BigDecimal?,
    @Json(name = "supplier") val supplier: String?,
    @Json(name = "supplierId") val supplierId: Int?,
    @Json(name = "outInfllowId") val outInfllowId: List<Int>?,

)
