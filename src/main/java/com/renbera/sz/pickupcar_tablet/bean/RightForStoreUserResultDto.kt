package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

/**
 * 获取店员权限返回的数据包装类
 * @property moduleHasRole List<ModuleRole>?
 */
data class RightForStoreUserResultDto(
    @Json(name = "moduleHasRole") val moduleHasRole: List<ModuleRole>?
)
