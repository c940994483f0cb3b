/*
 * Request to fetch notification settings by id and serviceStatusId, either of which may be null.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class GetNotifySettingDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "serviceStatusId")
    val serviceStatusId: Int?
) : BaseRequest()
