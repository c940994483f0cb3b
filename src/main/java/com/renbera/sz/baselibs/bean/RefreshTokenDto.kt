/*
 * Moshi-mapped token refresh payload: the token plus store, role, info source and client version,
 * all nullable.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json

data class RefreshTokenDto(
    @Json(name = "token") val token: String?,
    @Json(name = "storeId") val storeId: Int?,
    @Json(name = "infoSource") val infoSource: Int?,
    @Json(name = "clientVersion") val clientVersion: String?,
    @Json(name = "roleId") val roleId: Int?,
)
