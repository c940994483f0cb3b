/*
 * Response to a settlement message send, giving a success flag and text per channel plus an
 * overall code and msg; every field is nullable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class FinanceSettleSendMessageResultDto(
    @Json(name = "isWxSendSuccess")
    val isWxSendSuccess: Boolean?,
    @Json(name = "wxSendMsg")
    val wxSendMsg: String?,
    @Json(name = "isSmsSendSuccess")
    val isSmsSendSuccess: Boolean?,
    @Json(name = "smsSendMsg")
    val smsSendMsg: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "msg")
    val msg: String?
)
