/*
 * Generic response envelope whose payload of type T sits under the JSON key biz.
 */
package com.renbera.sz.module_push.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(
    @Json(name = "biz")
    val biz: T
) : BaseBean()
