/*
 * Request carrying one visitTempleteId, built on BaseRequest so it also sends whatever fields that
 * base declares.
 */
package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VisitQuestionDto(
    @Json(name = "visitTempleteId")
    val visitTempleteId: Int?,
) : BaseRequest()
