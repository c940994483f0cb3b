/*
 * Generic response wrapper whose payload is read from the JSON field biz.
 */
package com.renbera.sz.module_qrcode.repository.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(
    @Json(name = "biz") val biz: T
):BaseBean()
