package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 *@function:供应商信息
 */
data class StockSuppliersResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "address")
    val address: String?,
    @Json(name = "mainBusiness")
    val mainBusiness: String?,
    @Json(name = "supplierWho")
    val supplierWho: String?,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "taxRate")
    val taxRate: Double?,
    @Json(name = "isTaxAtion")
    val isTaxAtion: Boolean?,
    @Json(name = "invoiceTypeId")
    val invoiceTypeId: Int?
) : Serializable
