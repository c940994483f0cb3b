/*
 * Request setting a service record item's status by id, with a reason under the key revokereason.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyServiceRecordItemStatusDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "serviceStatusId")
    val serviceStatusId: Int?,
    @Json(name = "revokereason")
    val revokereason: String?
) : BaseRequest()
