/*
 * Moshi request body pairing a customer and car id with the part entries listed under the
 * larbouradstockpart key.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class PartsPercentRequestDto(
    @Json(name = "customerId") val customerId: Int,
    @Json(name = "carId") val carId: Int,
    @Json(name = "larbouradstockpart") val larbouradstockpart: List<PartsIdRequestDto>
) : BaseRequest(),
    Serializable
