/*
 * Request holding module ids, token and store id; all non-null, and Java-Serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class StoreSettingRequestDto(
    @Json(name = "moduleId")
    val moduleId:List<Int>,
    @Json(name = "token")
    val token: String,
    @Json(name = "storeId")
    val storeId: Int
) : Serializable
