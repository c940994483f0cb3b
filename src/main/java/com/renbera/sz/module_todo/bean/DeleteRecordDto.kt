package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 描述：撤销请求 Dto
 */
data class DeleteRecordDto(
    @Json(name = "id") val id: Int?
) : BaseRequest()
