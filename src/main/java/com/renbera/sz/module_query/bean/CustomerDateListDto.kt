/*
 * Carries a search keyword and page index for requesting a paged booking list.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CustomerDateListDto(
    @Json(name = "keyWord") val keyWord: String?,
    @Json(name = "pageIndex") val pageIndex: Int?
) : BaseRequest()
