/*
 * Moshi-mapped record of an id plus a nullable key/value string pair.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class StoreExtentResultDto(
    @Json(name = "id")
    val id:Int?,
    @Json(name = "key")
    val key:String?,
    @Json(name = "value")
    val value:String?
)
