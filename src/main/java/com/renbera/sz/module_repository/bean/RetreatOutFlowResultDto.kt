/*
 * Holds a Moshi-decoded response for one service record's returned parts, with each JSON key
 * mapped by its @Json name.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class RetreatOutFlowResultDto (
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "fullName") val fullName: String?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "returnbillDate") val returnbillDate: String?,
    @Json(name = "outFlowStockpartInfo") val outFlowStockpartInfo: List<OutFlowStockpartInfo>?
)
