/*
 * Request payload combining an order filter, a keyword and a page index, each nullable and
 * serialized by Moshi.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.OrderFilterDto
import com.squareup.moshi.Json

/**
 * No defaults are declared, so every field must be passed explicitly when constructing.
 */
data class ServiceOrderDto(
    //OrderFilterDto类	过滤条件
    @Json(name = "filter")
    val filter: OrderFilterDto?,
    //string	关键字
    @Json(name = "keyWord")
    val keyWord: String?,
    //int	页数
    @Json(name = "pageIndex")
    val pageIndex: Int?
): BaseRequest()
