/*
 * Request payload extending BaseRequest that adds one non-null requestType, sent under the JSON
 * key requestType.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class PickPeopleDto(
    /**
     * requestType
     * int
     * 单据类型：0->STK运营 还车单 1->进场车单'
     */
    @Json(name = "requestType")
    val requestType: Int,
) : BaseRequest()
