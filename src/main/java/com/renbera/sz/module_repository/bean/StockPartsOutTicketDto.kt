package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/******* 出库申领单***/
data class StockPartsOutTicketDto(
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "seriveProjectId") val seriveProjectId: Int?,
    @Json(name = "stockPartId") val stockPartId: Int?,
    @Json(name = "labourProjectId") val labourProjectId: Int?,
    @Json(name = "labourProjectName") val labourProjectName: String?
): BaseRequest()
