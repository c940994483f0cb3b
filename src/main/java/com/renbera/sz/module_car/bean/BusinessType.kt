/*
 * Id and name pair for one business type, both nullable, read by Moshi.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class BusinessType(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?
)
