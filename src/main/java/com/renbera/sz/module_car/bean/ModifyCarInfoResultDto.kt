/*
 * Maps a JSON object with nullable code and msg strings through Moshi.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class ModifyCarInfoResultDto(
    @Json(name = "code")
    val code: String?,
    @Json(name = "msg")
    val msg: String?
)
