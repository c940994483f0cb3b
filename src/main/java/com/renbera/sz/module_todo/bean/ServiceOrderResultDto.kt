/*
 * Moshi-decoded record of one service order, mixing customer, vehicle, status, payment and timing
 * fields in a single flat class. Every property is nullable, so a key missing from the JSON leaves
 * that property null rather than failing the decode. Amounts are Doubles, while startTime stays a
 * raw String.
 */
package com.renbera.sz.module_todo.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class ServiceOrderResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "storeId")
    val storeId: Int?,
    @Json(name = "no")
    val no: String?,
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
    @Json(name = "name")
    val name: String?,
    @Json(name = "totalPaid")
    val totalPaid: Double?,
    @Json(name = "totalPrice")
    val totalPrice: Double?,
    @Json(name = "realMoney")
    val realMoney: Double?,
    @Json(name = "totalMoney")
    val totalMoney: Double?,
    @Json(name = "billType")
    val billType: Int?,
    @Json(name = "isPayAll")
    val isPayAll: Boolean?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "isCurrentServiceadvisor")
    val isCurrentServiceadvisor: Boolean?,
    @Json(name = "revokeReason")
    val revokeReason: String?,
) : Serializable
