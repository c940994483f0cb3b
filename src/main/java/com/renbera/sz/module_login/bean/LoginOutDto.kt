/*
 * Request body that names a user id and a device id; either may be null.
 */
package com.renbera.sz.module_login.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class LoginOutDto(
    @Json(name = "userId")
    val userId: Int?,
    @Json(name = "deviceId")
    val deviceId: String?
) : BaseRequest()
