/*
 * Holds a decoded login response as one Moshi-mapped data class, where each property takes its
 * value from the JSON key named in its @Json annotation.
 */
package com.renbera.sz.module_login.bean

import com.squareup.moshi.Json

/**
 * Every property is nullable, so any field may be null and callers must check before use; user
 * fields such as token sit in the same shape as errorCode and msg.
 */
data class StoreUserLoginResultDto(
    @Json(name = "storeId")
    val storeId: Int?,
    @Json(name = "username")
    val username: String?,
    @Json(name = "headImg")
    val headImg: String?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "wxOpenId")
    val wxOpenId: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "isSuperAdmin")
    val isSuperAdmin: Boolean?,
    @Json(name = "isAgentAdmin")
    val isAgentAdmin: Boolean?,
    @Json(name = "token")
    val token: String?,
    @Json(name = "refreshToken")
    val refreshToken: String?,
    @Json(name = "fullName")
    val fullName: String?,
    @Json(name = "errorCode")
    val errorCode: String?,
    @Json(name = "msg")
    val msg: String?,
    @Json(name = "isSetGesturePassWord")
    val isSetGesturePassWord: Boolean?,
    @Json(name = "roleName")
    val roleName: String?,
    @Json(name = "roleId")
    val roleId: Int?,
    @Json(name = "subDbId")
    val subDbId: Int?,
    @Json(name = "masterId")
    val masterId: Int?,
    @Json(name = "userId")
    val userId: Int?
)
