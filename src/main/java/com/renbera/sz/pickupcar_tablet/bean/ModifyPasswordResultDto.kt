package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

/**
 * 修改密碼
 */
data class ModifyPasswordResultDto(
    @Json(name = "code") val code: String?,
    @Json(name = "msg") val msg: String?
)
