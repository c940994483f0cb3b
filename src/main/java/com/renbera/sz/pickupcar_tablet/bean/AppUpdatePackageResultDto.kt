/*
 * Moshi-mapped result with package URL, version and content strings; any may be null.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class AppUpdatePackageResultDto(
    @Json(name = "packageUrl")
    val packageUrl: String?,
    @Json(name = "versionNumber")
    val versionNumber: String?,
    @Json(name = "content")
    val content: String?
)
