/*
 * Moshi-mapped link from a stock part to an order item and order; every field is nullable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class RelationStockpartDto(
    @Json(name = "stockpartId")
    val stockpartId: Int?,
    @Json(name = "kzorderitemId")
    val kzorderitemId: Int?,
    @Json(name = "orderId")
    val orderId: Int?,
    @Json(name = "relationType")
    val relationType: Int?,
)
