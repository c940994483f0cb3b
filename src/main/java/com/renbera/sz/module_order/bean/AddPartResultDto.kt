/*
 * A Moshi-mapped result with only a nullable id and msg.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class AddPartResultDto(
        @Json(name = "id")
        val id: Int?,
        @Json(name = "msg")
        val msg: String?
)
