/*
 * Request body naming the record to delete by id, built on BaseRequest.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class DeleteRecordDto(
    @Json(name = "id")
    val id: Int?,
) : BaseRequest()
