/*
 * Generic response wrapper; Moshi reads the typed payload from the JSON key biz.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(
    @Json(name = "biz") val biz: T
) : BaseBean()
