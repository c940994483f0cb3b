/*
 * Moshi fills this record from JSON, and it implements Serializable, so instances can go through
 * Java object serialization.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * All fields are nullable, so callers must handle a missing name or firstLetter.
 */
data class EmployeeResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "firstLetter")
    val firstLetter: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "groupName")
    val groupName: String?,
) : Serializable
