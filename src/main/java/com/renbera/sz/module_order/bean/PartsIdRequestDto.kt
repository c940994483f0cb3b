/*
 * Serializable pair of two non-null integer ids, so Kotlin will not construct it with null for
 * either one.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class PartsIdRequestDto(
    @Json(name = "id")
    val id: Int,
    /**
     * 维修id
     */
    @Json(name = "labourProjectId")
    val labourProjectId: Int
) : Serializable
