/*
 * Pairs a VIP package id with a sale employee id, and either one may be null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class Packages(@Json(name = "vipPackageid") val vipPackageid: Int?,
                    @Json(name = "saleEmployeeId") val saleEmployeeId: Int?
) : Serializable
