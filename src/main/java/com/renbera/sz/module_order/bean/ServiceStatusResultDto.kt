/*
 * JSON model holding a single nullable serviceStatusId read from JSON.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class ServiceStatusResultDto (
    @Json(name = "serviceStatusId") val serviceStatusId: Int?
)
