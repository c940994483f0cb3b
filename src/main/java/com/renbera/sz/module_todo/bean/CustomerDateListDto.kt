package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 客户预约列表
 */
data class CustomerDateListDto(
    @Json(name = "keyWord") val timeStr: String?,
    @Json(name = "pageIndex") val page: Int?
): BaseRequest() {

}
