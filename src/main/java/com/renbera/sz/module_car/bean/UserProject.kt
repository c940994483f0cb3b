/*
 * One user project record decoded by Moshi, with an id, a money amount and detail text, and start
 * and end times kept as unparsed strings.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class UserProject(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "money")
    val money: Double?,
    @Json(name = "objectDetail")
    val objectDetail: String?,
    @Json(name = "startTime")
    val startTime: String?, @Json(name = "endTime")
    val endTime: String?
)
