package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json

/**
 * 车辆品牌
 */
data class KzCarBrandDto(
        @Json(name = "brandName") val brandName: String?,
        @Json(name = "factory") val factory: String?,
        @Json(name = "cars") val cars: String?,
        @Json(name = "firstLetter") val firstLetter: String?
) : BaseRequest()
