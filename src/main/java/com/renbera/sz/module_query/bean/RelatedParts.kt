/*
 * Part details that Moshi reads from JSON, with nullable fields matched to annotated keys such as
 * stockPartsName and remaind, and price and remaind held as Doubles.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class RelatedParts(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "stockPartsName")
    val stockPartsName: String?,
    @Json(name = "spec")
    val spec: String?,
    @Json(name = "model")
    val model: String?,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "remaind")
    val remaind: Double?,
    @Json(name = "unit")
    val unit: String?,

)
