/*
 * Parsed service type entry: id, name and parentId, each null when absent.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class ServiceTypeResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "parentId")
    val parentId: Int?
)
