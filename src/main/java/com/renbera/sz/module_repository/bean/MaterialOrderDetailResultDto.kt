/*
 * Moshi maps a material order detail response here: ticket number, employee ids, time, warehouse
 * name and its stock parts.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * Every field is nullable, so callers must handle null, including a null stockParts list.
 */
data class MaterialOrderDetailResultDto(
    @Json(name = "inoutticketNo")
    val inoutticketNo: String?,
    @Json(name = "pickemployeeId")
    val pickemployeeId: String?,
    @Json(name = "outemployeeId")
    val outemployeeId: String?,
    @Json(name = "inoutticketTime")
    val inoutticketTime: String?,
    @Json(name = "warehouseName")
    val warehouseName: String?,
    @Json(name = "stockParts")
    val stockParts: MutableList<MaterialStockPart>?
)
