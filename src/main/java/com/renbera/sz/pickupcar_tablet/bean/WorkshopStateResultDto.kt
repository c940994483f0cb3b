/*
 * Holds workshop money, count and commission figures mapped from JSON by Moshi; every field is
 * nullable, so callers must handle absent values.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class WorkshopStateResultDto(
    @Json(name = "workMoney") val workMoney: Double?,
    @Json(name = "workProjectCount") val workProjectCount: Int?,
    @Json(name = "workVehicleTimes") val workVehicleTimes: Int?,
    @Json(name = "workQualityTimes") val workQualityTimes: Int?,
    @Json(name = "thisDayCommission") val thisDayCommission: Double?,
    @Json(name = "thisMonthCommission") val thisMonthCommission: Double?,
    @Json(name = "thisIncome") val thisIncome: Double?
)
