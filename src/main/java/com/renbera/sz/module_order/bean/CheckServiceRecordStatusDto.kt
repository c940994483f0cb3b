/*
 * Request carrying a service record id and its current status id, both nullable, built on
 * BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CheckServiceRecordStatusDto (
    @Json(name = "id")
    val id: Int?,
    @Json(name = "currentStatusId")
    val currentStatusId: Int?
): BaseRequest()
