/*
 * Nullable keyword and page index, extending BaseRequest, which Moshi writes under their annotated
 * keys.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ReceivingCarTicketDto(

    @Json(name = "keyWord")
    val keyWord: String?,

    @Json(name = "pageIndex")
    val pageIndex: Int?

) : BaseRequest()
