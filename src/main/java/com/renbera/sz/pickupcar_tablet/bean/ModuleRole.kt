/*
 * Pairs a module ID with a permissions flag; Moshi reads both as nullable JSON fields.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class ModuleRole(
    @Json(name = "moduleId") val moduleId: Int?,
    @Json(name = "isHasPermissions") val isHasPermissions: Boolean?
)
