/*
 * Request naming a record by id with new pmcRate and smcRate values, all nullable.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyCustomInfoDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "pmcRate")
    val pmcRate: Double?,
    @Json(name = "smcRate")
    val smcRate: Double?
) : BaseRequest()
