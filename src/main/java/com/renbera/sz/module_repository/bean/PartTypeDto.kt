/*
 * Moshi-mapped part category row; only id can be reassigned after parsing.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class PartTypeDto(
    @Json(name = "id") var id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "parentId") val parentId: Int
)
