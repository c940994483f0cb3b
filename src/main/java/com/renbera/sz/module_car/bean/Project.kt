/*
 * Moshi reads the JSON into this holder; every field is nullable, so a missing key simply becomes
 * null.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class Project(
    @Json(name = "projectName")
    val projectName: String?,
    @Json(name = "isLimitTimes")
    val isLimitTimes: Boolean?,
    @Json(name = "totalCount")
    val totalCount: Double?,
    @Json(name = "remaindTimes")
    val remaindTimes: Double?,
    @Json(name = "type")
    val type: Int?
)
