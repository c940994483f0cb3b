/*
 * Holds one stock-check record as read from JSON, with Moshi mapping each key onto the property of
 * the same name.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * Every property is read-only and nullable.
 */
data class StockCheckRecordResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "no")
    val no: String?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "warehouseName")
    val warehouseName: String?,
    @Json(name = "status")
    val status: Int?,
    @Json(name = "createTime")
    val createTime: String?,
)
