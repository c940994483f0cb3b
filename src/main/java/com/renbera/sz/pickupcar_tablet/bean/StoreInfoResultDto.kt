/*
 * Holds a store's id and name, both nullable, as Moshi maps them from JSON.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class StoreInfoResultDto(
    @Json(name = "storeid")
    val storeid: Int?,
    @Json(name = "storeName")
    val storeName: String?
)
