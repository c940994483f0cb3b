/*
 * Describes one question together with its answer options. Only visitAnswersList is non-null, so
 * Moshi's Kotlin adapters reject a response that omits it.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

data class VisitQuestionResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "questionName")
    val questionName: String?,
    @Json(name = "visitAnswersList")
    val visitAnswersList: List<VisitAnswerType>,
)
