/*
 * Moshi-mapped employee record; every field is nullable, so any missing JSON key decodes to null.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json

data class EmployeeResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "firstLetter") val firstLetter: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "groupName") val groupName: String?//单位
)
