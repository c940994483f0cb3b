/*
 * Status-change reply decoded from a code string and msg text.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

data class ModifyCustomerDateStatusResultDto(
    @Json(name = "code") val code: String?,
    @Json(name = "msg") val msg: String?
)
