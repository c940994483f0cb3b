/*
 * Holds one nullable version string, mapped by Moshi from key versionNumber.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class AppUpdatePackageDto(
    @Json(name = "versionNumber")
    val versionNumber: String?
)
