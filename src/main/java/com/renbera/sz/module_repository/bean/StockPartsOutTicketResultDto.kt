package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 *@function:领料出库单
 */
data class StockPartsOutTicketResultDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "seriveProjectId")
    val seriveProjectId: Int?,
    @Json(name = "parentId")
    var parentId: Int?,
    @Json(name = "labourProjectId")
    var labourProjectId: Int?,
    @Json(name = "labourProjectName")
    val labourProjectName: String?,
    @Json(name = "stockPartId")
    val stockPartId: Int?,
    @Json(name = "stockPartName")
    val stockPartName: String?,
    @Json(name = "stockPartNo")
    val stockPartNo: String?,
    @Json(name = "spec")
    val spec: String?,
    @Json(name = "oem")
    val oem: String?,
    @Json(name = "brand")
    val brand: String?,
    @Json(name = "qty")
    var qty: BigDecimal?,
    @Json(name = "outqty")
    val outqty: BigDecimal?,
    @Json(name = "price")
    val price: BigDecimal?,
    @Json(name = "total")
    val total: BigDecimal?,
    @Json(name = "discount")
    val discount: BigDecimal?,
    @Json(name = "cost")
    val cost: BigDecimal?,
    @Json(name = "costTotal")
    val costTotal: BigDecimal?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "versionId")
    val versionId: Int?,
    @Json(name = "stockLabourProjects")
    val stockLabourProjects: List<StockLabourProject>?
) :
    Serializable
