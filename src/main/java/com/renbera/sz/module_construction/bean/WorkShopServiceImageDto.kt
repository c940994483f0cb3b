package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 施工派单- 编辑图片
 */
data class WorkShopServiceImageDto(
    @Json(name = "serviceRecord")
    val serviceRecord: Int?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "id")
    val id: Int?
):BaseRequest()
