/*
 * Moshi-mapped node with id, name, parentId and an integer type, every field nullable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class CategoryTreeResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "parentId") val parentId: Int?,
    @Json(name = "type") val type: Int?,
)
