/*
 * Serializable additional project with the same nullable fields and JSON keys as
 * AdditionalDetailProject, but kept as a separate type.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * Equality compares all eight fields.
 */
data class AdditionalProject(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "additionalProjectId")
    val additionalProjectId: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "price")
   val price: BigDecimal?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "discount")
    val discount: Double?,
    @Json(name = "isOtherPay")
    val isOtherPay: Boolean?,
    @Json(name = "qty")
    val qty: BigDecimal?
) : Serializable
