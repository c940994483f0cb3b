/*
 * Serializable additional-project record that Moshi maps from JSON; every field is nullable, so
 * absent or null values are accepted instead of failing.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class AdditionalDetailProject(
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
