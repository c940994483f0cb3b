package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 盘点出库实体
 */

data class StockInventorylossOutCheckDto (
    @Json(name = "id")
    val id: Int?,

    @Json(name = "inoutTicketId")
    val inoutTicketId: Int?,

    @Json(name = "warehouseId")
    val warehouseId: Int?,

    @Json(name = "employeeId")
    val employeeId: Int?,

    @Json(name = "outTime")
    val outTime: String?,

    @Json(name = "orderTime")
    val orderTime: String?,

    @Json(name = "remark")
    val remark: String?,

    @Json(name = "status")
    val status: Int?,

    @Json(name = "stockparts")
    val stockparts: List<StockpartsInventoryloss>?

) : BaseRequest()
