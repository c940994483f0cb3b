package com.renbera.sz.module_vip.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 *套餐
 * **/
data class VipPackAgeTemplateDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "pageIndex") val pageIndex: Int?,
    @Json(name = "keyword") val keyword: String?
):BaseRequest()
