/*
 * Holds the parameters of a stock list query: a keyword, a page index and filters by work order,
 * inventory, category, location and warehouse. Moshi reads and writes each field under the JSON
 * key in its annotation.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable, and the class extends BaseRequest.
 */
data class StockListDto(
    @Json(name = "keyWord") val keyWord: String?,
    @Json(name = "pageIndex") val pageIndex: Int?,

    /***  工单ID */
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,

    @Json(name = "inventory") val inventory: Int?,/*盘点*/

    /****************零件分类参数**************/
    @Json(name = "categoryId") val categoryId: Int?,

/********* 仓位 *********/
    @Json(name = "locationId") val locationId: Int?,

/********* 仓库ID *********/
    @Json(name = "warehouseId") val warehouseId: Int?,


    ): BaseRequest()
