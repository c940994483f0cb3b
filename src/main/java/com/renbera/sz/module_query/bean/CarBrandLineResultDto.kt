/*
 * Moshi-mapped response row with a numeric id, string brandId and familyId, and a name, all
 * nullable.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class CarBrandLineResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "brandId") val brandId: String?,
    @Json(name = "familyId") val familyId: String?,
    @Json(name = "name") val name: String?,
)
