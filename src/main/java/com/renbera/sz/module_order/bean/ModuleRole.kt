/*
 * Moshi-read pair of a module id and a nullable permission flag.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class ModuleRole(
    @Json(name = "moduleId")
    val moduleId: Int?,
    @Json(name = "isHasPermissions")
    val isHasPermissions: Boolean?
)
