/*
 * Defines the Moshi-mapped, Serializable record for one stock part returned by the server:
 * identity, stock number, remaining quantity, pricing with tax, location, brand and linked
 * projects. A separate local quantity travels with each instance.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every JSON-backed property is nullable, so a key that is absent or null leaves its property
 * null. projectId and projectName are var so their lists can be swapped after parsing.
 */
data class StockPartInfoResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "stockNo")
    val stockNo: String?,
    @Json(name = "remaind")
    val remaind: Double?,
    @Json(name = "partCategory")
    val partCategory: String?,
    @Json(name = "spec")
    val spec: String?,
    @Json(name = "unit")
    val unit: String?,
    @Json(name = "carNo")
    val carNo: String?,
    @Json(name = "warehouseLocation")
    val warehouseLocation: String?,
    @Json(name = "locationId")
    val locationId: Int?,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "taxRate")
    val taxRate: Double?,
    @Json(name = "brand")
    val brand: String?,
    @Json(name = "taxPrice")
    val taxPrice: Double?,
    @Json(name = "oem")
    val oem: String?,
    @Json(name = "projectId")
    var projectId: MutableList<Int>?,
    @Json(name = "projectName")
    var projectName: MutableList<String>?,
    @Json(name = "isSale")
    val isSale: Int?,
    @Json(name = "typeId")
    val typeId: Int?
): Serializable{
    /**
     * Declared in the body rather than the constructor, so num is left out of the generated
     * equals, hashCode, copy and toString and starts at 1.0 on each new instance.
     */
    var num: Double = 1.0
}
