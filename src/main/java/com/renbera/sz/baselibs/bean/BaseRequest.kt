/*
 * Base request body whose fields Moshi writes under their @Json names, with token, store, role and
 * client version filled in by default.
 */
package com.renbera.sz.baselibs.bean

import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.utils.AppUtil
import com.squareup.moshi.Json

/**
 * Defaults are evaluated at each construction, so they read Global and BaseApp.instance as they
 * are at that moment.
 */
open class BaseRequest(
    @Json(name = "token") val token: String = Global.TOKEN,
    @Json(name = "storeId") val storeId: Int = Global.STORE_ID,
    @Json(name = "infoSource") val infoSource: Int = 0,
    @Json(name = "clientVersion") val clientVersion: String = AppUtil.getVerName(BaseApp.instance.applicationContext),
    @Json(name = "roleId") val roleId: Int = Global.ROLE_ID
)
