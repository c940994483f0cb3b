/*
 * VIN lookup request, adding a single vin field to BaseRequest.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VinSearchCarDto (
    @Json(name = "vin")
    val vin: String?
):BaseRequest()
