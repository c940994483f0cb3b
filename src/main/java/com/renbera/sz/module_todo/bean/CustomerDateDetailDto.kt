package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 客户预约详情请求
 */
data class CustomerDateDetailDto(
    @Json(name = "id") val id: Int?
): BaseRequest() {

}
