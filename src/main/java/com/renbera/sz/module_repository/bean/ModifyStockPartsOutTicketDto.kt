/*
 * A request body for changing a stock part on an out ticket, built on BaseRequest. Qty, price and
 * discount use BigDecimal, which holds decimal amounts without binary rounding.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.math.BigDecimal

data class ModifyStockPartsOutTicketDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "seriveProjectId")
    val seriveProjectId: Int?,
    @Json(name = "parentId")
    val parentId: Int?,
    @Json(name = "stockPartId")
    val stockPartId: Int?,
    @Json(name = "labourProjectId")
    val labourProjectId: Int?,
    @Json(name = "qty")
    val qty: BigDecimal?,
    @Json(name = "price")
    val price: BigDecimal?,
    @Json(name = "discount")
    val discount: BigDecimal?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "versionId")
    val versionId: Int?

) : BaseRequest()
