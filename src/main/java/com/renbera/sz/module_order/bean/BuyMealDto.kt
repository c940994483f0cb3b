/*
 * Serializable purchase data mapped by Moshi: customer, token, store and a packages list whose
 * elements may also be null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class BuyMealDto(
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "token")
    val token: String?,
    @Json(name = "storeId")
    val storeId: Int?,
    @Json(name = "packages")
    val packages: List<Packages?>?
) : Serializable
