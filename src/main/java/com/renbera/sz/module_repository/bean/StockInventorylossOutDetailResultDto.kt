package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/*出库单详情*/
data class StockInventorylossOutDetailResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "inoutTicketId") val inoutTicketId: Int?,
    @Json(name = "warehouseId") val warehouseId: Int?,
    @Json(name = "warehouseName") val warehouseName: String?,
    @Json(name = "employeeName") val employeeName: String?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "outTime") val outTime: String?,
    @Json(name = "orderTime") val orderTime: String?,
    @Json(name = "remark") val remark: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "ticketNo") val ticketNo: String?,
    @Json(name = "stockparts") var stockparts: List<StockpartsInventoryloss>?,
)
