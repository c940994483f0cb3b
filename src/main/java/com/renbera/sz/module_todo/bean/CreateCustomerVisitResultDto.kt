/*
 * Moshi-mapped result holding a nullable code and message string.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

data class CreateCustomerVisitResultDto(
	@Json(name = "code") val code: String?,
	@Json(name = "msg") val msg: String?,
)
