package com.renbera.sz.module_vip.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 查询vip等级卡详情 请求体
 */
data class VipLevelCardDetailDto(
    @Json(name = "id")
    val id: Int?
)  : BaseRequest()
