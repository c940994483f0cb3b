package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

//出入库单服务记录
data class InOutTicketSerciceRecordResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "typeId") val typeId: Int?,
    @Json(name = "no") val no: String?,
    @Json(name = "pickemployee") val pickemployee: String?,
    @Json(name = "warehouseName") val warehouseName: String?,
    @Json(name = "inoutticketTime") val inoutticketTime: String?,
    @Json(name = "total") val total: BigDecimal?
)
