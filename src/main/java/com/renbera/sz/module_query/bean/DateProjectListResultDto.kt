/*
 * Moshi decodes one bookable project per item: its id, station id and name.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class DateProjectListResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "stationId")
    val stationId: Int?,
    @Json(name = "name")
    val name: String?
)
