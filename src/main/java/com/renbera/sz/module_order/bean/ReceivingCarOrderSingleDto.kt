/*
 * Extends BaseRequest with one nullable id, serialized under the JSON key id.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ReceivingCarOrderSingleDto(
    @Json(name = "id") val id: Int?
) : BaseRequest()
