/*
 * Generic wrapper: Moshi maps the JSON "biz" field to typed T, extends BaseBean.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(

    @Json(name = "biz")
     val biz:T

):BaseBean()
