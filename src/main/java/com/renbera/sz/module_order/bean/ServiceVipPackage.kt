/*
 * Describes a VIP package with the same JSON keys as ServiceVipDetailPackage except
 * serviceRecordid, mapped by Moshi and Java-serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

/**
 * Here statusId, price, expirationDate and isBindCar are non-null, so the JSON must supply them,
 * while the id, name and list fields may be absent.
 */
data class ServiceVipPackage(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "employeeId")
    val employeeId: List<Int>?,
    @Json(name = "vipPackageTemplateId")
    val vipPackageTemplateId: Int,
    @Json(name = "statusId")
    val statusId: Int,
    @Json(name = "price")
    val price: BigDecimal,
    @Json(name = "expirationDate")
    val expirationDate: String,
    @Json(name = "isBindCar")
    val isBindCar: Boolean,
    @Json(name = "carIds")
    val carIds: List<Int>?
) : Serializable
