/*
 * Wraps a single nullable id as a BaseRequest subtype.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class WashCarOrderSingleDto(
    @Json(name = "id") val id: Int?,          //洗车单Id
) : BaseRequest()
