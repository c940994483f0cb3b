package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 客户预约列表
 */
data class CustomerDateListDto(
    @Json(name = "keyWord") val keyWord: String?,
    @Json(name = "pageIndex") val pageIndex: Int?
): BaseRequest() {

}
