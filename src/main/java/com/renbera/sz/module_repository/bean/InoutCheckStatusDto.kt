/*
 * Request body identifying a document by id, with optional type and quick-order fields.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class InoutCheckStatusDto
/**
 * Only id is required, and type, isKsOrder and ksOrderId may be null.
 */
constructor(
    @Json(name = "id") val id: Int,
    @Json(name = "type") val type: Int?,        // 单据类型
    @Json(name = "isKsOrder") val isKsOrder: Int?,          // 判断是否是快速订单   1快速订单   0非快速订单（传统保养）
    @Json(name = "ksOrderId") val ksOrderId: Int?,         // 快速订单id
) : BaseRequest()
