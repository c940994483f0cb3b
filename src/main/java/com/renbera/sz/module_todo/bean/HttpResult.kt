/*
 * Generic wrapper whose typed payload decodes from the biz key.
 */
package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(
    @Json(name = "biz") val biz: T
) : BaseBean()
