/*
 * An immutable request that extends BaseRequest and is serialized by Moshi. It carries a project
 * type, name, common flag and prices, with the labour-hour and dispatched counts stored as Double.
 * Price is the only field that is not nullable.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class AddLabourProjectDto(
        @Json(name = "projectType")
        val projectType: Int?,
        @Json(name = "price")
        val price: Double,
        @Json(name = "vipPrice")
        val vipPrice: Double?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "isCommon")
        val isCommon: Boolean?,
        @Json(name = "labournum")
        val labournum: Double?,//工时数
        @Json(name = "dispatchednum")
        val dispatchednum: Double?,//已派工
): BaseRequest()
