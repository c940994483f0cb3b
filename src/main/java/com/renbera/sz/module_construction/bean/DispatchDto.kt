/*
 * Paged search request with a keyword and a status filter, sent as a BaseRequest subclass.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * The status key is capitalized "Status" in JSON, unlike the other keys.
 */
data class DispatchDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "Status")
    val Status: Int?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,//	false	int	页数
    @Json(name = "pageSize")
    val pageSize: Int?,//	false	int	返回行数
) : BaseRequest()
