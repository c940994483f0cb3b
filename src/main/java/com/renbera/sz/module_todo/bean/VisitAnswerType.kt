/*
 * Holds one answer option listed in a question's visitAnswersList. Every field is nullable for
 * partial JSON.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

data class VisitAnswerType(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "seq")
    val seq: Int?
)
