package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 获取店员权限请求参数DTO
 * @property moduleId List<Int>?
 */
data class RightForStoreUserDto(
    @Json(name = "moduleId") val moduleId: List<Int>?
) : BaseRequest()
