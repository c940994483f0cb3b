/*
 * Moshi reads a generic JSON id and name pair into this; absent keys become null.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

data class WorkCommonResult(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?
)
