/*
 * Moshi-read reply with code and msg, each nullable when absent.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class ModifyCarInfoResultDto(
    @Json(name = "code")
    val code: String?,
    @Json(name = "msg")
    val msg: String?
)
