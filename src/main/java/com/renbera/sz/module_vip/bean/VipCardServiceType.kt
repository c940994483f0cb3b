/*
 * Pairs a service name with its discount value, both read by Moshi.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class VipCardServiceType(
    @Json(name = "serviceName") val serviceName: String?,
    @Json(name = "discount") val discount: Double?
)
