/*
 * Moshi-mapped result carrying a string code and a msg, both nullable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class CreateAndModifyResultDto(
    @Json(name = "code") val code: String?,
    @Json(name = "msg") val msg: String?,
)
