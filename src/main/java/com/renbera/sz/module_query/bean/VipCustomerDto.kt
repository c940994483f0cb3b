/*
 * Request body for a paged keyword customer search, built on BaseRequest; isCustomerList is passed
 * through as given and may be null.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VipCustomerDto(@Json(name = "keyWord")val keyWord:String?,
                     @Json(name = "pageIndex")val pageIndex:Int?,
                     @Json(name = "isCustomerList")val isCustomerList:Boolean?):BaseRequest()
