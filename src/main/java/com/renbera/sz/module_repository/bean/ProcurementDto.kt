package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * ClassName: ProcurementDto
 */
data class ProcurementDto(
    @Json(name = "id") var id: Int,
    @Json(name = "name") var name: String,
    @Json(name = "code") var code: String,
    @Json(name = "type") var type: String,
    @Json(name = "model") var model: String,
    @Json(name = "unit") var unit: String,
    @Json(name = "carNumber") var carNumber: String?,
    @Json(name = "shipping") var shipping: String?,
    @Json(name = "inventory") var inventory: BigDecimal?,
    @Json(name = "noTaxPrice") var noTaxPrice: BigDecimal?,
    @Json(name = "tax") var tax: BigDecimal?,
    @Json(name = "taxPrice") var taxPrice: BigDecimal?,
    @Json(name = "pleased") var pleased: BigDecimal?,
    @Json(name = "count") var count: BigDecimal?,
    @Json(name = "total") var total: BigDecimal?

) : Serializable
