package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 货品request
 */
data class PartsInfoDto(
    @Json(name = "keyWord")  val keyWord: String?,
    @Json(name = "pageIndex") val pageIndex: Int?,
    @Json(name = "serviceRecordId") val serviceRecordId : Int?,
    @Json(name = "inventory") val inventory: Int?,
    @Json(name = "categoryId") val categoryId: Int?,
    @Json(name = "carModel") val carModel: String?,
) : BaseRequest()
