package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 发送维修报告
 */
data class MaintainReportSendWorkDto (
    @Json(name = "reportId") val reportId: Int?,
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,//服务记录id
    @Json(name = "receivingCarTicketId") val receivingCarTicketId: Int?,//接车单号id
    @Json(name = "employeeId") val employeeId: List<Int>?//发送个员工ID
) :BaseRequest()
