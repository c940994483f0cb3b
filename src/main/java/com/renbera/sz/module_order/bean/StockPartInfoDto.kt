/*
 * Request object that extends BaseRequest with one nullable barcode.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockPartInfoDto(
    /**
     * 条形码
     */
    @Json(name = "barCode")
    val barCode:String?
):BaseRequest()
