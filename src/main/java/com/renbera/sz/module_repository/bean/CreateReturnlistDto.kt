/*
 * Request body that Moshi writes using the key in each @Json annotation, on top of whatever
 * BaseRequest supplies.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable; operatetime is a plain String, so its format is up to the caller, and
 * list carries OutTickeInoutflow entries.
 */
data class CreateReturnlistDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "outFlowOperate")
    val outFlowOperate: String?,
    @Json(name = "outFlowOperateId")
    val outFlowOperateId: Int?,
    @Json(name = "inFlowOperate")
    val inFlowOperate: String?,
    @Json(name = "inFlowOperateId")
    val inFlowOperateId: Int?,
    @Json(name = "operatetime")
    val operatetime: String?,
    @Json(name = "remark")
    val remark: String?,
    @Json(name = "list")
    val list: List<OutTickeInoutflow>?
) : BaseRequest()
