package com.renbera.sz.baselibs.upload.set

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

/**
 * 服务端统一的返回包装
 */
data class HttpResult<out T>(@Json(name = "biz") val biz: T) : BaseBean()
