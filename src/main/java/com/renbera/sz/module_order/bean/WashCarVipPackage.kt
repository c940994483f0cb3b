/*
 * Holds one VIP package entry from the washCarVipPackages list, mapped from JSON by Moshi and
 * serializable with its parent order.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * totalTimes and remaindTimes are Doubles, so usage counts are held as floating-point values.
 */
data class WashCarVipPackage(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "projectName") val projectName: String?,
    @Json(name = "totalTimes") val totalTimes: Double?,
    @Json(name = "remaindTimes") val remaindTimes: Double?,
    @Json(name = "isProject") val isProject: Boolean?,
) : Serializable
