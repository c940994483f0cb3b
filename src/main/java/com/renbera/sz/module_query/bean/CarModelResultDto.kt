/*
 * Moshi-mapped response row with a numeric id, string brandId, lineId and groupId, an integer
 * shiftType, and displacement, version and name strings, all nullable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class CarModelResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "brandId") val brandId: String?,
    @Json(name = "lineId") val lineId: String?,
    @Json(name = "groupId") val groupId: String?,
    @Json(name = "displacement") val displacement: String?,
    @Json(name = "shiftType") val shiftType: Int?,
    @Json(name = "version") val version: String?,
    @Json(name = "name") val name: String?,
)
