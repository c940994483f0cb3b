package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 智能库存模块-采购单详情请求数据Dto
 */
data class KzPurchaseOrderDetailDto(
    @Json(name = "id")
    val id: Int?,
): BaseRequest()
