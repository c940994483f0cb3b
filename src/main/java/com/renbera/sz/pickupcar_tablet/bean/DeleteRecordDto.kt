/*
 * Request body carrying one nullable id, serialized by Moshi as id.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class DeleteRecordDto(
    @Json(name = "id")
    val id: Int?
): BaseRequest()
