/*
 * Moshi-mapped token refresh result, where code, token and refreshToken may each be null.
 */
package com.renbera.sz.baselibs.token

import com.squareup.moshi.Json

data class RefreshTokenResultDto(
        @Json(name = "code") val code: String?,    //错误码
        @Json(name = "token") val token: String?,     //  新的token
        @Json(name = "refreshToken") val refreshToken: String?  // 新的refreshtoken
)
