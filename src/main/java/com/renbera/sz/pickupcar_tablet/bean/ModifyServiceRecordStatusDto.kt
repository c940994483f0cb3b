package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 修改服务记录状态
 * [id] 售后服务记录ID
 * [serviceStatusId] 状态ID
 * [revokereason] 撤销原因
 */
data class ModifyServiceRecordStatusDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "serviceStatusId") val serviceStatusId: Int?,
    @Json(name = "revokereason") val revokereason: String?
) : BaseRequest()
