package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 智能库存模块-采购单列表请求数据dto
 */
data class KzPurchaseOrderDto constructor(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "endTime")
    val endTime: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "pageSize")
    val pageSize: Int?
    ): BaseRequest()
