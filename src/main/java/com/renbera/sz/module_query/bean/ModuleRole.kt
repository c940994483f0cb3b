/*
 * Pairs a module id with a nullable permission flag, both parsed from JSON.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class ModuleRole(
    @Json(name = "moduleId") val moduleId: Int?,
    @Json(name = "isHasPermissions") val isHasPermissions: Boolean?
)
