/*
 * Generic response wrapper whose payload sits under the biz key.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(
    @Json(name = "biz")
    val biz: T,
) : BaseBean()
