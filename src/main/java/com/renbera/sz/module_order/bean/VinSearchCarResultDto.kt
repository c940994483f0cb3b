/*
 * Result of a VIN lookup, giving the matched vehicle name, its brand, car line and model ids, and
 * a msg string; every field may be null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class VinSearchCarResultDto(
    /**
     * 车型名称
     */
    @Json(name = "vehicleName")
    val vehicleName: String?,
    /**
     * 品牌 Id
     */
    @Json(name = "brandId")
    val brandId: Int?,
    /**
     * 车系 Id
     */
    @Json(name = "carlineId")
    val carlineId: Int?,
    /**
     * 车型 Id
     */
    @Json(name = "modelId")
    val modelId: Int?,
    /**
     * 提示信息
     */
    @Json(name = "msg")
    val msg: String?
)
