/*
 * Holds one employee record parsed by Moshi; every field is nullable, so absent JSON keys become
 * null.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class EmployeeResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "firstLetter") val firstLetter: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "groupName") val groupName: String?
)
