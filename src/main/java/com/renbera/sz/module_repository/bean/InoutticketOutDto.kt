/*
 * A single stock in/out ticket row, which Moshi decodes by the JSON key named on each property.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Every property is nullable, so a missing key decodes as null instead of failing, and totalAmount
 * needs a BigDecimal adapter added to Moshi.
 */
data class InoutticketOutDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "inouttiketNo")
    val inouttiketNo: String?,
    @Json(name = "supplierName")
    val supplierName: String?,
    @Json(name = "warehouseName")
    val warehouseName: String?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "inoutticketTime")
    val inoutticketTime: String?,
    @Json(name = "typeId")
    val typeId: Int?,
    @Json(name = "totalAmount")
    val totalAmount: BigDecimal?,
    @Json(name = "seviceRecordId")
    val seviceRecordId: Int?
)
