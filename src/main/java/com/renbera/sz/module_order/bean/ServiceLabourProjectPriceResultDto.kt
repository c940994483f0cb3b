/*
 * Moshi-mapped response record with a single Int id, unlike the id list in the request, plus
 * nullable Double price fields and a Boolean flag.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class ServiceLabourProjectPriceResultDto(
    @Json(name="id") val id:Int?,
    @Json(name="price") val price:Double?,
    @Json(name="discount") val discount:Double?,
    @Json(name="newPrice") val newPrice:Double?,
    @Json(name="enableCarLevelWeight") val enableCarLevelWeight:Boolean?
)
