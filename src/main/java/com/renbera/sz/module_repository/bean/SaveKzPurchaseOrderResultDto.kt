/*
 * Decoded save response carrying the order's id and its order number.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class SaveKzPurchaseOrderResultDto (
    @Json(name = "id") val id: Int?,
    @Json(name = "orderNo") val orderNo: String?
)
