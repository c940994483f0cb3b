/*
 * Carries the filter and paging fields of a stock-check record query, each written by Moshi under
 * a JSON key equal to its property name.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable, so a caller may leave any filter or page value unset when building the
 * request.
 */
data class StockCheckRecordDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "status")
    val status: Int?,
    @Json(name = "warehouseId")
    val warehouseId: Int?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "endTime")
    val endTime: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "pageSize")
    val pageSize: Int?,
) : BaseRequest()
