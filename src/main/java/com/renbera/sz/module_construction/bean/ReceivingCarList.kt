/*
 * One picture entry with its URL, width, height and state id; it is Serializable, and id and
 * stateId can be reassigned after parsing.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class ReceivingCarList(
    @Json(name = "id") var id: Int?,
    @Json(name = "picUrl") val picUrl: String?,
    @Json(name = "width") val width: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "stateId") var stateId: Int?
) : Serializable
