/*
 * Request for a paged unit search, adding a keyword and a page index to the fields inherited from
 * BaseRequest.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class UnitDto (
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?
):BaseRequest()
