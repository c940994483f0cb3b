/*
 * Moshi-mapped response row holding groupId, yearName and groupName, all as nullable strings.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class CarGroupResultDto(
    @Json(name = "groupId") val groupId: String?,
    @Json(name = "yearName") val yearName: String?,
    @Json(name = "groupName") val groupName: String?,
)
