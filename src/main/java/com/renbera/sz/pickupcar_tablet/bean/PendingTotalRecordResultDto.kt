package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

/**
 * 待办相关统计
 */
data class PendingTotalRecordResultDto(
    @Json(name = "pendingDateTotalRecord") val pendingDateTotalRecord: Int?,//待维修日期相关总记录数
    @Json(name = "pendingPriceTotalRecord") val pendingPriceTotalRecord: Int?,//待确认价格相关总记录数
    @Json(name = "pendingSettlementTotalRecord") val pendingSettlementTotalRecord: Int?,//待结算相关总记录数
    @Json(name = "pendingOnAccountTotalRecord") val pendingOnAccountTotalRecord: Int?,//待记账相关总记录数
    @Json(name = "pendingVisitTotalRecord") val pendingVisitTotalRecord: Int?,//待回访相关总记录数
    @Json(name = "unReadMessage") val unReadMessage: Int?//未读消息数
)
