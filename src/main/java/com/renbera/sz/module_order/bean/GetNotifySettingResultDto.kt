/*
 * Notification settings response: the inline comments mark the three Boolean toggles, while openId
 * and customermobile arrive as nullable strings beside them.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class GetNotifySettingResultDto(
    @Json(name = "openId")
    val openId: String?,
    @Json(name = "settingWX")
    val settingWX: Boolean?, //是否开启微信服务通知
    @Json(name = "settingSMS")
    val settingSMS: Boolean?,//是否开启短信通知
    @Json(name = "hasMoney")
    val hasMoney: Boolean?,//是否收费
    @Json(name = "customermobile")
    val customermobile: String?
)
