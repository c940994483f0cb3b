/*
 * Holds paged parts-search filters, each sent under the JSON key in its Moshi annotation.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable, so any filter may be absent.
 */
data class PartsInfoDto(
    @Json(name = "keyWord") val keyWord: String?,//搜索关键字
    @Json(name = "pageIndex") val pageIndex: Int?,
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,//开单id
    @Json(name = "inventory") val inventory: Int?,//0只搜索有库存 1搜索没有库存
    @Json(name = "categoryId") val categoryId: Int?,
    @Json(name = "carModel") val carModel:String?//车型ID
) : BaseRequest()
