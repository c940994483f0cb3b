package com.renbera.sz.module_vip.bean

import com.renbera.sz.baselibs.bean.BaseBean
import com.squareup.moshi.Json

/**
 * 查询vip等级卡详情 返回体
 */
data class HttpResult<T>(
    @Json(name = "biz") val biz: T?
) : BaseBean()
