/*
 * Request body pairing a mobile number with customer, service record and car identifiers; every
 * field may be null.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CustomerMobileSmsDto(
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "carNo") val carNo: String?
) : BaseRequest()
