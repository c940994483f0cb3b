/*
 * Pairs a visit template id with its name. Both are nullable, so absent keys decode to null.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

data class VisitTempleteResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?
)
