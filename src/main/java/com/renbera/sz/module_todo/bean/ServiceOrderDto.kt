/*
 * Search request body sending a keyWord and a pageIndex under those JSON names.
 */
package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceOrderDto(
        @Json(name = "keyWord") val keyWord: String?,
        @Json(name = "pageIndex") val pageIndex: Int?
) : BaseRequest()
