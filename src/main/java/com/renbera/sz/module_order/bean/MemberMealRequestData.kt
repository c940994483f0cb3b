/*
 * Request body carrying one customer id, which Moshi writes under the key customerId.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class MemberMealRequestData(
    @Json(name = "customerId")
    val customerId: Int?
) : BaseRequest(), Serializable
