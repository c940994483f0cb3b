/*
 * Moshi-mapped result pairing a nullable success flag with a message.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class StoreQrcodeFocusResultDto(
    @Json(name = "isOk")
    val isOk:Boolean?,
    @Json(name = "msg")
    val msg:String?
)
