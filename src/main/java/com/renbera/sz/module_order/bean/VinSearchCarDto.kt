/*
 * Request body that sends a VIN under JSON key vin, extending BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VinSearchCarDto(
    /**
     * Vin
     */
    @Json(name = "vin")
    val vin: String?
) : BaseRequest()
