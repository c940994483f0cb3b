/*
 * Decodes a reply of id, ticketNo and a StockPart list, all nullable; it is Serializable, so
 * instances can be Java-serialized.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.StockPart
import com.squareup.moshi.Json

import java.io.Serializable

data class CreateAndModifyStockSupplierResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "ticketNo")
    val ticketNo: String?,
    @Json(name = "parts")
    val parts: List<StockPart>?,
) : Serializable
