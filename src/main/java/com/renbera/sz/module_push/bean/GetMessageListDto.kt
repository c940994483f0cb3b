/*
 * Request body for fetching one page of a user's messages; Moshi maps each nullable field to its
 * same-named JSON key.
 */
package com.renbera.sz.module_push.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class GetMessageListDto(
    @Json(name = "userId")
    val userId: Int?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "pageSize")
    val pageSize: Int?
): BaseRequest()
