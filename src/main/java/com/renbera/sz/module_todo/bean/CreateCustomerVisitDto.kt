/*
 * Moshi-mapped request carrying customer visit data and extending BaseRequest; each property is
 * serialized under the JSON key named in its annotation, which here matches the property name.
 */
package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Only visitStatus is non-nullable, so every instance must carry a value for it.
 */
data class CreateCustomerVisitDto(
	@Json(name = "customerId") val customerId: Int?,
	@Json(name = "serviceRecordId") val serviceRecordId: Int?,
	@Json(name = "visitorName") val visitorName: String?,
	@Json(name = "typeId") val typeId: Int?,
	@Json(name = "visitStatus") val visitStatus: Int,
	@Json(name = "nextVisitTime") val nextVisitTime: String?,
	@Json(name = "comment") val comment: String?,
	@Json(name = "visitAnswerTypeAndQuestionId") val visitAnswerTypeAndQuestionId: List<QuestionAnswer>?,
	@Json(name = "visitTempleteId") val visitTempleteId: Int?,
) : BaseRequest() {}
