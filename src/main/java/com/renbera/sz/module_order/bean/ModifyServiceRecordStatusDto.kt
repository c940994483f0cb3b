/*
 * Request setting a service record's status by id, with two flags sent as isByWX and isBySMS;
 * every field is nullable.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyServiceRecordStatusDto(
    @Json(name = "isByWX")
    val isByWX: Boolean?,
    @Json(name = "isBySMS")
    val isBySMS: Boolean?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "serviceStatusId")
    val serviceStatusId:Int?
) : BaseRequest()
