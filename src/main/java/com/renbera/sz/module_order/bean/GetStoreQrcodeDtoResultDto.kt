/*
 * Holds the server's nullable url string, mapped by Moshi.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class GetStoreQrcodeDtoResultDto(
    @Json(name = "url")
    val url: String?
)
