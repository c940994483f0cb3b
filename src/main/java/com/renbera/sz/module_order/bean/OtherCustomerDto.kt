/*
 * Nullable request fields that Moshi maps to the JSON keys named in each @Json annotation,
 * combined with whatever BaseRequest contributes.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class OtherCustomerDto(
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "verificationCode")
    val verificationCode: String?
) : BaseRequest()
