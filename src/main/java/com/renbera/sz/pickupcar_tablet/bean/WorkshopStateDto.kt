/*
 * Request carrying start and end times as nullable strings on top of BaseRequest; their format and
 * order are not checked here.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class WorkshopStateDto(
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "endTime")
    val endTime: String?
) : BaseRequest()
