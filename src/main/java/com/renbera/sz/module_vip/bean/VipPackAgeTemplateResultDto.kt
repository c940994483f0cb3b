/*
 * Carries one package template entry parsed by Moshi from JSON, with every field nullable.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class VipPackAgeTemplateResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "serviceName") val serviceName: String?,
    @Json(name = "price") val price: Double?,
    @Json(name = "projectInfo") val projectInfo: String?
)
