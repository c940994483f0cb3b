package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

/**
 * ServiceOrderResultDto数据封装类
 * @property id Int?
 * @property storeId Int?
 * @property no String?
 * @property customerName String?
 * @property carNo String?
 * @property customerMobile String?
 * @property isVip String?
 * @property serviceStatusid String?
 * @property serviceAdvisor String?
 * @property customBrand String?
 * @property totalPaid Double?
 * @property totalPrice Double?
 * @property totalPaidStr String?
 * @property realMoney Double?
 * @property billType Int?
 * @property startTime String?
 * @property isPayAll Boolean?
 * @property name String?
 * @property isCurrentServiceadvisor Boolean?
 * @property revokeReason String?
 */
data class ServiceOrderResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "storeId") val storeId: Int?,
    @Json(name = "no") val no: String?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "customerMobile") val customerMobile: String?,
    @Json(name = "isVip") val isVip: String?,
    @Json(name = "serviceStatusid") val serviceStatusid: String?,
    @Json(name = "serviceAdvisor") val serviceAdvisor: String?,
    @Json(name = "customBrand") val customBrand: String?,
    @Json(name = "totalPaid") val totalPaid: Double?,
    @Json(name = "totalPrice") val totalPrice: Double?,
    @Json(name = "totalPaidStr") val totalPaidStr: String?,
    @Json(name = "realMoney") val realMoney: Double?,
    @Json(name = "billType") val billType: Int?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "isPayAll") val isPayAll: Boolean?,
    @Json(name = "name") val name: String?,
    @Json(name = "isCurrentServiceadvisor") val isCurrentServiceadvisor: Boolean?,
    @Json(name = "revokeReason") val revokeReason: String?
)
