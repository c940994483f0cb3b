package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * @desction: 出入库管理 - 领用出库列表详情
 **/
data class PickingInoutFlowResultDto(
    @Json(name = "serviceRecordId")val serviceRecordId: Int?,
    @Json(name = "fullName")val fullName: String?,
    @Json(name = "employeeId")val employeeId: Int?,
    @Json(name = "pickemployeeName")val pickemployeeName: String?,
    @Json(name = "pickemployeeId")val pickemployeeId: Int?,
    @Json(name = "outTime")val outTime: String?,
    @Json(name = "inoutticketTime")val inoutticketTime: String?,
    @Json(name = "pickoutFlowStockpartInfo")val pickoutFlowStockpartInfo: List<PickOutFlowStockpartInfo>?

)
