package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

/**
 * des   : 项目
 *
 */
data class VipPackageTemplateProject(
    /** 	项目名称 */
    @Json(name = "name")
    val name: String?,
    /** 	数字 */
    @Json(name = "type")
    val type: Int?,
    /** 	原价 */
    @Json(name = "oldPrice")
    val oldPrice: Double?,
    /** 	现价 */
    @Json(name = "price")
    val price: Double?,
    /** 	是否限制次数 */
    @Json(name = "isLimitTimes")
    val isLimitTimes: Boolean?,
    /** 	总次数 */
    @Json(name = "totalTimes")
    val totalTimes: Double?
)
