/*
 * JSON model carrying a record id, a token string and a store id.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class ServiceStatusDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "token") val token: String?,
    @Json(name = "storeId") val storeId: Int?
)
