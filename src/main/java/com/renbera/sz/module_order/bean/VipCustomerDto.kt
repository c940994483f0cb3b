/*
 * Paged customer search request that sends keyWord and pageIndex, extending BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VipCustomerDto(
    /**
     * 关键字 手机号/
     */
    @Json(name = "keyWord")
    val keyWord: String?,
    /**
     * 分页
     */
    @Json(name = "pageIndex")
    val pageIndex: Int?
) : BaseRequest()
