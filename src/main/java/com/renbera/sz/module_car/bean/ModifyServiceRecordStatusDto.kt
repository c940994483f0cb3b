package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 *修改状态
 *
 */
data class ModifyServiceRecordStatusDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "serviceStatusId")
    val serviceStatusId: Int?,
    @Json(name = "revokereason")
    val revokereason: String?
) : BaseRequest()
