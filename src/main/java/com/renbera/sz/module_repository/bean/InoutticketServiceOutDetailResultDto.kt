/*
 * The detail of one service record as decoded by Moshi: customer and car identity, stock part sell
 * and cost totals, a status id and a nested list of labour projects.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Each element of labourprojects is decoded as InoutticketLabourprojectDetail, and a missing or
 * null array gives null rather than an empty list, so callers must handle both.
 */
data class InoutticketServiceOutDetailResultDto(
    @Json(name = "id")
    val id:Int?,
    @Json(name = "customerId")
    val customerId:Int?,
    @Json(name = "carId")
    val carId:Int?,
    @Json(name = "no")
    val no:String?,
    @Json(name = "customerName")
    val customerName:String?,
    @Json(name = "mobile")
    val mobile:String?,
    @Json(name = "carNo")
    val carNo:String?,
    @Json(name = "carModel")
    val carModel:String?,
    @Json(name = "vin")
    val vin:String?,
    @Json(name = "stockPartSellTotal")
    val stockPartSellTotal:BigDecimal?,
    @Json(name = "stockPartCostTotal")
    val stockPartCostTotal:BigDecimal?,
    @Json(name = "serviceStatusId")
    val serviceStatusId:Int?,
    @Json(name = "labourprojects")
    val labourprojects:List<InoutticketLabourprojectDetail>?
)
