/*
 * A gift package read by Moshi: its name, price and project list, each nullable.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class GiftPackages(
    @Json(name = "name")
    val name: String?,

    @Json(name = "price")
    val price: Double?,

    @Json(name = "projectInfos")
    val projectInfos: List<PackProjectList>?
)
