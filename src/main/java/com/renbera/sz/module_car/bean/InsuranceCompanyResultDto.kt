/*
 * Entry of a nullable id and name that Moshi reads from JSON.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class InsuranceCompanyResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?
)
