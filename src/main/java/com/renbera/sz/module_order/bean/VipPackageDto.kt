/*
 * Pairs a nullable customer id and car id under their JSON keys, as a BaseRequest subtype.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VipPackageDto(
    @Json(name = "customerId") val customerId: Int?,          //用户Id
    @Json(name = "carId") val carId: Int?,            //车辆Id
) :BaseRequest()
