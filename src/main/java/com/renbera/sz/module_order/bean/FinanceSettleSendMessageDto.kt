/*
 * Request body for a settlement message send, built on BaseRequest; isSendWx and isSendSMS pick
 * the channels, and every field may be null.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class FinanceSettleSendMessageDto(
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "isSendWx")
    val isSendWx: Boolean?,
    @Json(name = "isSendSMS")
    val isSendSMS: Boolean?
) : BaseRequest()
