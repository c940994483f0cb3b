/*
 * Request body for a paged keyword stock search, built on BaseRequest; both fields may be null.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockListDto(@Json(name = "keyWord")val keyWord:String?,
                   @Json(name = "pageIndex")val pageIndex:Int?):BaseRequest()
