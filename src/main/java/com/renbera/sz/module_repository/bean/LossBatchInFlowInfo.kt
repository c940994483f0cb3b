/*
 * Moshi-decoded record of one stock batch, giving its ticket, station, warehouse and location.
 * Identity and location fields are fixed, while cost, price, out quantity and remaining stock are
 * var and can change after decoding.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

import java.math.BigDecimal

data class LossBatchInFlowInfo(
    @Json(name = "id")
    val id: Int?,

    @Json(name = "inoutticketNo")
    val inoutticketNo: String?,
    @Json(name = "stationName")
    val stationName: String?,
    @Json(name = "warehouseId")
    val warehouseId: Int?,
    @Json(name = "warehouseName")
    val warehouseName: String?,
    @Json(name = "locationId")
    val locationId: Int?,
    @Json(name = "locationName")
    val locationName: String?,


    @Json(name = "costprice")
    var costprice: BigDecimal?,
    @Json(name = "outQty")
    var outQty: BigDecimal?,
    @Json(name = "price")
    var price: BigDecimal?,
    @Json(name = "remaind")
    var remaind: BigDecimal? //库存
)
