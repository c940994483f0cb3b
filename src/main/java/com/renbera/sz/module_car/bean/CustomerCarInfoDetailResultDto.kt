/*
 * Holds the decoded customer-car detail response, which Moshi maps key by key through the @Json
 * names. The nested lists and objects are decoded by their own types' adapters, and every property
 * is nullable.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

/**
 * A key that is missing or null in the JSON leaves its property null, so callers must null-check
 * each field, including the lists, before use.
 */
data class CustomerCarInfoDetailResultDto(
    @Json(name = "id") val id: Int?,
    /*车型*/
    @Json(name = "carModel") val carModel: String?,
    /*客户*/
    @Json(name = "customerName") val customerName: String?,
    /*车型图片*/
    @Json(name = "logo") val logo: String?,
    /*手机号码*/
    @Json(name = "mobile") val mobile: String?,
    //预存剩余金额
    @Json(name = "amount")
    val amount: Double?,
    /*vin码*/
    @Json(name = "vin") val vin: String?,
    //累计消费
    @Json(name = "consume")
    val consume: Double?,
    //是否当前车辆顾问
    @Json(name = "isCurrentServiceadvisor")
    val isCurrentServiceadvisor: Boolean?,
    //到店记录
    @Json(name = "businesSopports")
    val businesSopports: List<BusinesSopport>?,
    //消费记录
    @Json(name = "serviceRecords")
    val serviceRecords: List<ServiceRecord>?,
    //基础信息（更多）
    @Json(name = "more")
    val more: MoreInfo?,
    //名片信息
    @Json(name = "vipCustomCard")
    val vipCustomCard: CustomVipCard?,
)
