/*
 * Response model Moshi fills from the moduleHasRole array; a missing key yields null.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class RightForStoreUserResultDto(
    // 模块拥有角色
    @Json(name = "moduleHasRole")
    val moduleHasRole: List<ModuleRole>?
)
