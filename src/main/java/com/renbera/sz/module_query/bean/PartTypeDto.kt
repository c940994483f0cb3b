/*
 * Flat part type parsed from JSON with its parentId; only id is mutable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class PartTypeDto(
    @Json(name = "id") var id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "parentId") val parentId: Int
)
