/*
 * Settlement-list VIP package with nullable id, name and Double price; Java-serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

class SettlenmentVipPackage(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "price") val price: Double?
) : java.io.Serializable
