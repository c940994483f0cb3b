/*
 * Carries one package entry read by Moshi from JSON; being Serializable, it can be passed whole in
 * an Intent extra.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Counts are Double, so fractional times are possible; every field is nullable, including
 * isLimitTimes.
 */
data class VipPackageResultDto(
    @Json(name = "id") val id: Int?,        //套餐ID
    @Json(name = "serviceName") val serviceName: String?,        //服务名称
    @Json(name = "serviceContent") val serviceContent: String?,    //内容
    @Json(name = "labourProjectId") val labourProjectId: Int?,  //劳务项目的id
    @Json(name = "totaltimes") val totaltimes: Double?,             //总次数
    @Json(name = "remaindTimes") val remaindTimes: Double?,         //剩余次数
    @Json(name = "isLimitTimes") val isLimitTimes: Boolean?,        //是否限制次数
    @Json(name = "selectId") val selectId: Int?,                   //劳务项目的id
) :Serializable
