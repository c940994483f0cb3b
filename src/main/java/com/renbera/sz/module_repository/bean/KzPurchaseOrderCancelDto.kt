package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 智能库存模块-取消采购单请求数据Dto
 */
data class KzPurchaseOrderCancelDto(
    @Json(name = "id")
    val id: Int?,
): BaseRequest()
