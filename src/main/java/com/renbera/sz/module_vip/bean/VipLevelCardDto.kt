package com.renbera.sz.module_vip.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**request**/
data class VipLevelCardDto(
    @Json(name = "pageIndex") val pageIndex: Int?,
    @Json(name = "keyword") val keyword: String?
):BaseRequest()
