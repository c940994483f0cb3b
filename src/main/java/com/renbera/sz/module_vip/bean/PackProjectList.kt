/*
 * One service entry in a package; Moshi leaves any absent JSON key null.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class PackProjectList(
    @Json(name = "servicename")
    val servicename: String?,
    @Json(name = "isLimitTimes")
    val isLimitTimes: Boolean?,
    @Json(name = "totalTimes")
    val totalTimes: Double?
)
