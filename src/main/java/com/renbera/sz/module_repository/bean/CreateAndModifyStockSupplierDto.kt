/*
 * Holds the fields of a supplier request body. Moshi maps each field to a JSON key identical to
 * its property name, including spellings such as isTaxAtion, so renaming a Kotlin property leaves
 * the wire key unchanged.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable, so a caller may leave any of them unset. isTaxAtion and isStop are
 * typed Int rather than Boolean, so the server's codes pass through unconverted. The type also
 * inherits whatever BaseRequest contributes to the request.
 */
data class CreateAndModifyStockSupplierDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "supplierWho")
    val supplierWho: String?,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "address")
    val address: String?,
    @Json(name = "mainBusiness")
    val mainBusiness: String?,
    @Json(name = "remark")
    val remark: String?,
    @Json(name = "fullName")
    val fullName: String?,
    @Json(name = "cr")
    val cr: String?,
    @Json(name = "bankName")
    val bankName: String?,
    @Json(name = "bankNo")
    val bankNo: String?,
    @Json(name = "taxNo")
    val taxNo: String?,
    @Json(name = "taxAddress")
    val taxAddress: String?,
    @Json(name = "isTaxAtion")
    val isTaxAtion: Int?,
    @Json(name = "invoiceTypeId")
    val invoiceTypeId: Int?,
    @Json(name = "taxRate")
    val taxRate: Double?,
    @Json(name = "isStop")
    val isStop: Int?
) : BaseRequest()
