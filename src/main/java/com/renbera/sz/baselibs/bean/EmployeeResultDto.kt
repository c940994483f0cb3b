/*
 * Carries one employee record parsed from JSON; all six fields are nullable, and the class
 * implements Serializable.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class EmployeeResultDto(
    @Json(name = "id") val id: Int?,
@Json(name = "firstLetter") val firstLetter: String?,
@Json(name = "name") val name: String?,
@Json(name = "mobile") val mobile: String?,
@Json(name = "groupName") val groupName: String?,
@Json(name = "groupId") val groupId: Int?):Serializable
