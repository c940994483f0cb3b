/*
 * Holds one customer-and-car record read by Moshi from JSON, each property bound to its @Json key;
 * being Serializable, it can travel whole in an Intent extra.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * All properties are nullable, and isVip is text rather than a Boolean.
 */
data class VipCustomerResultDto(
    @Json(name = "id") val id: Int?,              //客户id
    @Json(name = "userName") val userName: String?,    //客户名称
    @Json(name = "carId") val carId: Int?,         //车辆Id
    @Json(name = "carNo") val carNo: String?,         //车牌号
    @Json(name = "mobile") val mobile: String?,  //客户手机号
    @Json(name = "serviceTimes") val serviceTimes: Int?, //用户消费次数
    @Json(name = "isVip") val isVip: String?,         //是否是vip客户
    @Json(name = "canCredit") val canCredit: Boolean?,      //是否允许挂账
    @Json(name = "logo") val logo: String?,         //车辆图片
    @Json(name = "carModel") val carModel: String?,     //车辆型号
    @Json(name = "isCurrentServiceadvisor") val isCurrentServiceadvisor: Boolean?,

) : Serializable
