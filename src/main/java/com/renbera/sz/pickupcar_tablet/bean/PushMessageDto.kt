package com.renbera.sz.pickupcar_tablet.bean

/**
 * 推送消息接收类
 */

data class PushMessageDto(
    var carNo: String,
    var orderId: Int,
    var typeId: Int,
    var url: String
)
