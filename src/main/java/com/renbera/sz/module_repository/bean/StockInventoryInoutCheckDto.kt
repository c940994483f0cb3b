/*
 * Describes a stock in/out check that Moshi writes as JSON, extending BaseRequest, with its parts
 * carried as a list of StockInventorySurplus1 entries.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field may be null, stockParts included.
 */
data class StockInventoryInoutCheckDto(
    @Json(name = "id") val id:Int?,
    @Json(name = "inoutTicketId") val inoutTicketId:Int?,
    @Json(name = "warehouseId") val warehouseId:Int?,
    @Json(name = "employeeId") val employeeId:Int?,
    @Json(name = "orderTime") val orderTime:String?,
    @Json(name = "status") val status:Int?,
    @Json(name = "remark") val remark: String?,
    @Json(name = "stockParts") val stockParts:List<StockInventorySurplus1>?
):BaseRequest()
