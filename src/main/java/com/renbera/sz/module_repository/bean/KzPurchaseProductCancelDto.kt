package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 取消采购Dto
 */
data class KzPurchaseProductCancelDto(
    @Json(name = "orderId") val orderId: Int?,
    @Json(name = "detailId") val detailId: Int?
): BaseRequest()
