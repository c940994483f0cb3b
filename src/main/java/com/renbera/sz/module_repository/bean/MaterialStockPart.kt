/*
 * Moshi maps one stock part line from a material order, with cost, applied and received totals,
 * and its batches.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Through Serializable, Java serialization can write an instance, and each Batches element must
 * also be Serializable. applyTotal is the only var property, so it can be changed after parsing.
 */
data class MaterialStockPart(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "stockNo")
    val stockNo: String?,
    @Json(name = "unit")
    val unit: String?,
    @Json(name = "totalCost")
    val totalCost: Double?,
    @Json(name = "applyTotal")
    var applyTotal: Double?,
    @Json(name = "receivedTotal")
    val receivedTotal: Double?,
    @Json(name = "labourProject")
    val labourProject: String?,
    @Json(name = "batches")
    val batches: MutableList<Batches>?
) : Serializable
