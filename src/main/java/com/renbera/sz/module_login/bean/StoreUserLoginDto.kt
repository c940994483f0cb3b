/*
 * Login payload for Moshi; username, password and random must be non-null strings, while the info
 * source, client version and device fields may be null.
 */
package com.renbera.sz.module_login.bean

import com.squareup.moshi.Json

data class StoreUserLoginDto(
        @Json(name = "username")
        val username: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "random")
        val random: String,
        @Json(name = "infoSource")
        val infoSource: Int?,
        @Json(name = "clientVersion")
        val clientVersion: String?,
        @Json(name = "deviceId")
        val deviceId: String?,
        @Json(name = "deviceInfo")
        val deviceInfo: String?
)
