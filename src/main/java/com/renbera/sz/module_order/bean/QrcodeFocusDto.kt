/*
 * Request payload extending BaseRequest that adds a nullable customerId, sent under the JSON key
 * customerId.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class QrcodeFocusDto(
    /**
     * customerId
     * int
     * 客户code'
     */
    @Json(name = "customerId")
    val customerId: Int?,
) : BaseRequest()
