/*
 * Server result with nullable id and name; either may be absent.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class InCarObjResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?
)
