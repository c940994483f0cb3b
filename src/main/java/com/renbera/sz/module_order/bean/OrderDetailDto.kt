/*
 * Request body that carries a single order id under the JSON key id.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class OrderDetailDto(
    @Json(name="id") val id: Int?
): BaseRequest(),Serializable
