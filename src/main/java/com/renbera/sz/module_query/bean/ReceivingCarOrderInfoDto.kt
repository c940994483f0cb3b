/*
 * Nullable car number and customer id, extending BaseRequest, which Moshi writes under their
 * annotated keys.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ReceivingCarOrderInfoDto(

    @Json(name = "carNo")
    val carNo: String?,

    @Json(name = "customerId")
    val customerId: Int?

) : BaseRequest()
