/*
 * Decoded response wrapping a nullable list of module role entries.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class RightForStoreUserResultDto (
    @Json(name = "moduleHasRole") val moduleHasRole: List<ModuleRole>?
)
