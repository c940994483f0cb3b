/*
 * Car matched by a VIN search, holding a display name plus brand, car line and model ids, all
 * nullable.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class VinSearchCarResultDto(
    @Json(name = "vehicleName")
    val vehicleName: String?,

    @Json(name = "brandId")
    val brandId: Int?,
    @Json(name = "carlineId")
    val carlineId: Int?, @Json(name = "modelId")
    val modelId: Int?
)
