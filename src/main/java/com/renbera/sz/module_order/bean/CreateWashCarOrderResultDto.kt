/*
 * Reads back the order id from a create response; null if absent.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CreateWashCarOrderResultDto(
    @Json(name = "id") val id: Int?
)
