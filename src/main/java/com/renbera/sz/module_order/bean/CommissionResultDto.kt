/*
 * Commission result: a nullable id and a money amount held as Double.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CommissionResultDto (
    @Json(name = "id")
    val id: Int?,
    @Json(name = "money")
    val money: Double?
)
