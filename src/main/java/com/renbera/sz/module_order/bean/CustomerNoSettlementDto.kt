/*
 * Request body carrying a car number and a numeric bill type, both nullable.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CustomerNoSettlementDto(
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "billType") val billType: Int?

) : BaseRequest()
