/*
 * Moshi-decoded key paired with an integer value; both may be null.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

data class WorkTotalResultDto(
    @Json(name = "key") val key: String?,
    @Json(name = "value") val value: Int?,
)
