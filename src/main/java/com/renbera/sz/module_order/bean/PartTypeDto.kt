/*
 * Moshi model of one flat part-type record with a parentId link. Only id is var, so it can be
 * reassigned after parsing.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class PartTypeDto(
    @Json(name = "id")
    var id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "parentId")
    val parentId: Int
)
