/*
 * Request holding one nullable id plus the fields BaseRequest supplies.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class WorkshopScheduleDto(
        @Json(name = "id") val id: Int?
) : BaseRequest()
