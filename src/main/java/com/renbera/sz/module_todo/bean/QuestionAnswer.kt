/*
 * Mutable pairing of a visit question id with its answer type id.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

class QuestionAnswer(
    @Json(name = "visitQuestionId") var visitQuestionId : Int?,//// 回访问题id
    @Json(name = "visitAnswerTypeId") var visitAnswerTypeId : Int?//// 回访项目或问题类型id
)
