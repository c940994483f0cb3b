/*
 * Moshi-mapped config row with an id and two rule strings; every field is optional.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class CarNoAndVinRuleResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "configKey")
    val configKey: String?,        //车牌号规则
    @Json(name = "configVal")
    val configVal: String?        //车架号规则
)
