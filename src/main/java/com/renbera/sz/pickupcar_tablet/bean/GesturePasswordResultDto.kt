/*
 * Moshi-mapped reply with nullable code and msg strings.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class GesturePasswordResultDto(
    @Json(name = "code")
    val code: String?,
    @Json(name = "msg")
    val msg: String?
)
