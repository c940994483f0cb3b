/*
 * Holds the car id and customer id read from JSON.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class CreateCarAndCustomResultDto(
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "customerId")
    val customerId: Int?
)
