/*
 * Moshi reads the JSON key "id" into one nullable property.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class CreatePickinglistResultDto(
    @Json(name = "id")
    val id: Int?,
)
