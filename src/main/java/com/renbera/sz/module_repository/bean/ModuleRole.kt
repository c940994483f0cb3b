/*
 * Moshi maps a module id paired with a nullable permission flag.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class ModuleRole(
    @Json(name = "moduleId")
    val moduleId: Int?,
    @Json(name = "isHasPermissions")
    val isHasPermissions:Boolean?
)
