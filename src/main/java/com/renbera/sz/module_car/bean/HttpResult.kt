/*
 * Generic response wrapper whose payload of type T is read from key biz.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(@Json(name = "biz") val biz: T) : BaseBean()
