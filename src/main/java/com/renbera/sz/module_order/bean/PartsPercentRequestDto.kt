/*
 * Bundles a customer id, car id and list of part-id entries into a Moshi-serialized request that
 * is also Serializable.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class PartsPercentRequestDto(
    @Json(name = "customerId") val customerId: Int,//客户id
    @Json(name = "carId") val carId: Int,//车辆id
    @Json(name = "larbouradstockpart") val larbouradstockpart: List<PartsIdRequestDto>,
) : BaseRequest(),Serializable
