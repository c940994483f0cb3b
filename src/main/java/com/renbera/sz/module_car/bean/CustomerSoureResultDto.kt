/*
 * Holds one customer-source option, an id and name pair, decoded by Moshi.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class CustomerSoureResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?
) : Serializable
