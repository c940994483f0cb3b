/*
 * Customer search request adding a keyword, a page index and a list flag to BaseRequest; each may
 * be null.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VipCustomerDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "isCustomerList")
    val isCustomerList: Boolean?
) : BaseRequest()
