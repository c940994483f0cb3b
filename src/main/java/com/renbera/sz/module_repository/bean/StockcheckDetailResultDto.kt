/*
 * Holds one stock-check record parsed by Moshi, with each JSON key set by its @Json annotation.
 * Every field is nullable, so a key absent from the payload leaves that field null.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * stockParts is a MutableList, so holders of this object can add or remove check parts in place.
 */
data class StockcheckDetailResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "inoutTicketId")
    val inoutTicketId: Int?,
    @Json(name = "outTicketId")
    val outTicketId: Int?,
    @Json(name = "checkNo")
    val checkNo: String?,
    @Json(name = "warehouseId")
    val warehouseId: Int?,
    @Json(name = "createTime")
    val createTime: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "remark")
    val remark: String?,
    @Json(name = "state")
    val state: Int?,
    @Json(name = "stockParts")
    val stockParts: MutableList<StockCheckStockPartInfo>?,
)
