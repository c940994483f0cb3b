package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 *@function:库存盘点明细
 */
data class StockcheckDetailDto(
    @Json(name = "id")
    val id: Int?
) :BaseRequest()
