/*
 * Pairs a module id with whether permission is granted for it.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

data class ModuleRole(
    @Json(name = "moduleId")
    val moduleId: Int?,
    @Json(name = "isHasPermissions")
    val isHasPermissions: Boolean?,
)
