/*
 * Holds a vehicle's customer, identity, mileage, weighting and due-date fields, parsed from JSON
 * by Moshi under the listed key names and Java-serializable. Every property is nullable with no
 * default, so a key missing from the JSON leaves that property null. Only customerId is a var, so
 * it alone can be reassigned after parsing.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A plain class rather than a data class: equality is by reference, with no generated copy or
 * toString. partWeight and labourWeight are BigDecimal, so decimal values stay exact instead of
 * becoming binary floating point.
 */
class ReceivingCarOrderInfoResultDto(
    @Json(name = "carId") val carId: Int?,
    @Json(name = "customerId") var customerId: Int?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "customerMobile") val customerMobile: String?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "vin") val vin: String?,
    @Json(name = "engineNumber") val engineNumber: String?,
    @Json(name = "mileage") val mileage: Int?,
    @Json(name = "lastMileAge") val lastMileAge: Int?,
    @Json(name = "carModel") val carModel: String?,
    @Json(name = "carLineId") val carLineId : Int?,
    @Json(name = "brandId") val brandId : Int?,
    @Json(name = "carModelId") val carModelId : Int?,
    @Json(name = "isVip") val isVip : String?,
    @Json(name = "partWeight") val partWeight : java.math.BigDecimal?,
    @Json(name = "labourWeight") val labourWeight : java.math.BigDecimal?,
    @Json(name = "isFollow") val isFollow : Boolean?,
    @Json(name = "wxAccountId") val wxAccountId : Int?,
    @Json(name = "annualDue") val annualDue : String?,
    @Json(name = "insuranceExpires") val insuranceExpires : String?,
    @Json(name = "nextmaintenancemileage") val nextmaintenancemileage : Int?,
    @Json(name = "nextmaintenancetime") val nextmaintenancetime : String?
) : Serializable
