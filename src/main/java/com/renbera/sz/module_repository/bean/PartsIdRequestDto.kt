/*
 * Moshi-mapped request holding two ids, also Serializable for java.io serialization.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class PartsIdRequestDto(
    @Json(name = "id") val id: Int,
    @Json(name = "labourProjectId") val labourProjectId: Int
) : Serializable
