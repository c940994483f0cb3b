/*
 * Builds a picking-list request naming pick and out employees, string times, a comment and
 * PickOutFlowStockpartInfo lines, each under its property name.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Only pickoutFlowStockpartInfo is non-nullable, so every instance carries a list, possibly empty.
 * outTime and inoutticketTime stay plain strings, formatted however callers build them.
 */
data class CreatePickinglistDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "inoutreasonType")
    val inoutreasonType: Int?,
    @Json(name = "pickemployeeId")
    val pickemployeeId: Int?,
    @Json(name = "pickemployeeName")
    val pickemployeeName: String?,
    @Json(name = "outemployeeId")
    val outemployeeId: Int?,
    @Json(name = "outemployeeName")
    val outemployeeName: String?,
    @Json(name = "outTime")
    val outTime: String?,
    @Json(name = "inoutticketTime")
    val inoutticketTime: String?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "pickoutFlowStockpartInfo")
    val pickoutFlowStockpartInfo: List<PickOutFlowStockpartInfo>
) : BaseRequest()
