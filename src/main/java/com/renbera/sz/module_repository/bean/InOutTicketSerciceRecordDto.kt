/*
 * Request body holding an id plus page index and page size, each nullable and written under its
 * @Json key name.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class InOutTicketSerciceRecordDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "pageIndex") val pageIndex: Int?,
    @Json(name = "pageSize") val pageSize: Int?,
): BaseRequest()
