/*
 * Holds the fields sent to create a wash-car order; Moshi maps each property to the JSON key named
 * in its annotation.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Every field is nullable, so a missing JSON key reads as null; Serializable lets instances be
 * Java-serialized.
 */
data class CreateWashCarOrderDto(
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "receivingId") val receivingId: Int?,
    @Json(name = "id") val id: Int?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "carId") val carId: Int?,
    @Json(name = "washCarProjects") val washCarProjects: List<ProjectList>?,
    @Json(name = "saleEmployeeId") val saleEmployeeId: List<Int>?,
    @Json(name = "workEmployeeId") val workEmployeeId: List<Int>?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "planFinishTime") val planFinishTime: String?,
    @Json(name = "totalPrice") val totalPrice: Double?,
    @Json(name = "remark") val remark: String?
) : BaseRequest(), Serializable
