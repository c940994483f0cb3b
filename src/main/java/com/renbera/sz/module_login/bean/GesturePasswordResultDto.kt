/*
 * Response read by Moshi: a nullable code string and message text.
 */
package com.renbera.sz.module_login.bean

import com.squareup.moshi.Json

data class GesturePasswordResultDto(
    @Json(name = "code")
    val code: String?,
    @Json(name = "msg")
    val msg: String?
)
