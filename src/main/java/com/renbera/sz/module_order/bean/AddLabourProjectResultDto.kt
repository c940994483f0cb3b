/*
 * A result decoded by Moshi, with a nullable id, code and msg.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class AddLabourProjectResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "msg")
    val msg: String?,
)
