/*
 * Coupon limit entry naming a project by id and name, both nullable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CouponLimitResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "projectName")
    val projectName: String?
)
