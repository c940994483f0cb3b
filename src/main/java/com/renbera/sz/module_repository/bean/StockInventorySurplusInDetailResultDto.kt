/*
 * Holds one surplus inventory inbound ticket decoded by Moshi from JSON: warehouse, employee,
 * prices, status and its nested stock lines.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The JSON key warehouseId maps to wareHouseId. Only totalPad is mutable, and the amounts use
 * BigDecimal to keep decimal precision.
 */
data class StockInventorySurplusInDetailResultDto (
    @Json(name = "id")
    val id: Int?,

    @Json(name = "inoutTicketId")
    val inoutTicketId: Int?,

    @Json(name = "warehouseId")
    val wareHouseId: Int?,

    @Json(name = "warehouseName")
    val warehouseName: String?,

    @Json(name = "employeeName")
    val employeeName: String?,

    @Json(name = "employeeId")
    val employeeId: Int?,

    @Json(name = "orderTime")
    val orderTime: String?,

    @Json(name = "taxPrice")
    val taxPrice: BigDecimal?,

    @Json(name = "totalPad")
    var totalPad: BigDecimal?,

    @Json(name = "freight")
    val freight: BigDecimal?,

    @Json(name = "status")
    val status: Int?,

    @Json(name = "ticketNo")
    val ticketNo: String?,

    @Json(name = "stocks")
    val stocks: List<StockInventorySurplus>?


)
