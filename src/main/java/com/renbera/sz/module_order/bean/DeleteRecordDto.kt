/*
 * Extends BaseRequest with a single nullable id, written under the key id.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class DeleteRecordDto(
    @Json(name = "id") val id: Int?
):BaseRequest()
