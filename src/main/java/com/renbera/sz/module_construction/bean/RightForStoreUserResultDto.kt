package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * 查询用户有权限的车间
 *
 * @property moduleHasRole 权限列表[ModuleRole]
 */
data class RightForStoreUserResultDto(
    @Json(name = "moduleHasRole")
    val moduleHasRole: List<ModuleRole>?
)
