/*
 * Moshi-mapped result with one nullable string read from key picUrl.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class FileUpResultDto(
    @Json(name = "picUrl")
    val picUrl: String?
)
