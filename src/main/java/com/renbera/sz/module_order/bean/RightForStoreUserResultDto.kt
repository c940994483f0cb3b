/*
 * Response holding a nullable list of ModuleRole entries, read from moduleHasRole.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class RightForStoreUserResultDto (
    @Json(name = "moduleHasRole")
    val moduleHasRole: List<ModuleRole>?
)
