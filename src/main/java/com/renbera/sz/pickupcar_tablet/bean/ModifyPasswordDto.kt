package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 修改密碼
 * [userName]:用户名
 * [oldPassword]：原密码
 * [newPassword]：新密码
 */
data class ModifyPasswordDto(
    @Json(name = "oldPassword") val oldPassword: String?,
    @Json(name = "userName") val userName: String?,
    @Json(name = "newPassword") val newPassword: String?
) : BaseRequest()
