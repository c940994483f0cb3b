/*
 * Paged search request extending BaseRequest; Moshi writes keyWord, pageIndex, a statusId list and
 * customerId under their matching JSON keys.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceOrderDto(
    @Json(name="keyWord") val keyWord:String?,
    @Json(name="pageIndex") val pageIndex:Int?,
    @Json(name="statusId") val statusId:List<Int>?,
    @Json(name="customerId") val customerId:Int?
): BaseRequest()
