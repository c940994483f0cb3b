/*
 * Carries a record id, a customer id and a plate number as one JSON-mapped object; any of them may
 * be null.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CustomerCarInfoDetailDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "carNo")
    val carNo: String?
) : BaseRequest()
