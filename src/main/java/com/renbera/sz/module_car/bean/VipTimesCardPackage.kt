/*
 * Moshi-bound package record with nullable properties. Its date key is the all-lowercase
 * "expirationdate", so JSON spelled expirationDate would leave it null.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class VipTimesCardPackage(
    @Json(name = "serviceName")
    val serviceName: String?,
    @Json(name = "expirationdate")
    val expirationdate: String?,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "projects")
    val projects: List<Project>?
)
