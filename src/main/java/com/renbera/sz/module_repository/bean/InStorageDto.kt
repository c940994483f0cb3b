/*
 * Holds one stock document row read from JSON by Moshi under the @Json keys, and it is
 * Serializable so Java serialization can write it whole.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * supplyName and price accept null, while id, warehouse, supplyName and price are var so they can
 * be reassigned after parsing.
 */
data class InStorageDto(
    /** 单据号 */
    @Json(name = "number") val number: String,
    /** 供应商 */
    @Json(name = "supplyName") var supplyName: String?,
    /**  ID */
    @Json(name = "id") var id: Int,
    /**  仓库 */
    @Json(name = "warehouse") var warehouse: String,
    /**  总金额 */
    @Json(name = "price") var price: BigDecimal?,
    /**  日期 */
    @Json(name = "date") val date: String,
    /** 类型 */
    @Json(name = "type") val type: String
) : Serializable
