/*
 * Generic wrapper extending BaseBean; Moshi maps the JSON key biz to the typed payload of type T.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(
    @Json(name = "biz") val biz: T
) : BaseBean()
