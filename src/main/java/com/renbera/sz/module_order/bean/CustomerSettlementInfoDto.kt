/*
 * Request body identifying a customer and a service record by nullable integer ids.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CustomerSettlementInfoDto(
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "serviceRecordId") val serviceRecordId: Int?
) : BaseRequest()
