/*
 * Request type extending BaseRequest; Moshi maps the nullable userId and deviceId to JSON keys of
 * the same names.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class LoginOutDto(
    @Json(name = "userId") val userId: Int?,
    @Json(name = "deviceId") val deviceId: String?
) : BaseRequest()
