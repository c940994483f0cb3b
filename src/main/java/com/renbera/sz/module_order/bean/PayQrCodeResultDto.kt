/*
 * Holds one qrCodeUlr string, mapped through its Moshi key, which may be null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class PayQrCodeResultDto(
    @Json(name = "qrCodeUlr") val qrCodeUlr: String?
)
