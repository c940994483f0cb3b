/*
 * Response model for one service order row decoded by Moshi, holding ids, customer and vehicle
 * text, status, money totals and timing. Every property is nullable with no default, so a key
 * missing from the JSON yields null and callers must null-check before use.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

/**
 * Money appears both as Double fields and as the preformatted totalPaidStr string. isVip and
 * serviceStatusid arrive as strings, not booleans or ints, so compare them as text.
 */
data class ServiceOrderResultDto(
    //	Int	工单编号
    @Json(name = "id")
    val id: Int?,

    @Json(name = "storeId")
    val storeId: Int?,

    //	string	工单号
    @Json(name = "no")
    val no: String?,

    //	string	车主名称
    @Json(name = "customerName")
    val customerName: String?,

    @Json(name = "carNo")
    val carNo: String?,

    @Json(name = "customerMobile")
    val customerMobile: String?,

    @Json(name = "isVip")
    val isVip: String?,

    @Json(name = "serviceStatusid")
    val serviceStatusid: String?,

    @Json(name = "serviceAdvisor")
    val serviceAdvisor: String?,

    @Json(name = "customBrand")
    val customBrand: String?,

    @Json(name = "totalPaid")
    val totalPaid: Double?,

    @Json(name = "totalPrice")
    val totalPrice: Double?,

    @Json(name = "totalPaidStr")
    val totalPaidStr: String?,

    @Json(name = "realMoney")
    val realMoney: Double?,

    @Json(name = "billType")
    val billType: Int?,

    @Json(name = "startTime")
    val startTime: String?,

    @Json(name = "isPayAll")
    val isPayAll: Boolean?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "isCurrentServiceadvisor")
    val isCurrentServiceadvisor: Boolean?,

    @Json(name = "revokeReason")
    val revokeReason: String?
)
