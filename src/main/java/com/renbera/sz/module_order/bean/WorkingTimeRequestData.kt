/*
 * Carries an optional keyword and page index as a serializable request built on BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class WorkingTimeRequestData (

    @Json(name = "keyWord")
    val keyWord : String?,
    @Json(name = "pageIndex")
    val pageIndex : Int?

) : BaseRequest(), Serializable
