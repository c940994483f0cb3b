/*
 * Moshi maps one stock part entry to this record: id, number, name, quantity and two status codes.
 * All fields accept null.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class WorkProjectStockPart(
    @Json(name = "stockpartsId")
    val stockpartsId: Int?,
    @Json(name = "stockpartsNo")
    val stockpartsNo: String?,
    @Json(name = "stockpartName")
    val stockpartName: String?,
    @Json(name = "qty")
    val qty: Double?,
    @Json(name = "outStatus")
    val outStatus: Int?,
    @Json(name = "stockStatus")
    val stockStatus: Int?
) : Serializable
