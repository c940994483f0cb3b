/*
 * Maps an id, province and city from JSON by their @Json keys.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class SettingCarDtoResultDto(

    @Json(name = "id") val id: Int?,

    @Json(name = "province") val province: String?,

    @Json(name = "city") val city: String?,
)
