/*
 * Request payload extending BaseRequest; Moshi writes each field under its @Json key, and id is
 * sent as a list of integers.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceLabourProjectPriceDto(
    @Json(name="id") val id:List<Int>?,
    @Json(name="carId") val carId:Int?,
    @Json(name="customerId") val customerId:Int?
):BaseRequest()
