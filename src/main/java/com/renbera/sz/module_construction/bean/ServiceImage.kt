/*
 * Moshi reads one JSON image entry into this: an id and a url, each null when absent.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

data class ServiceImage(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "url")
    val url: String?
)
