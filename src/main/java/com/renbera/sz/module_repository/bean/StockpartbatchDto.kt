/*
 * Request body carrying stock parts under the lowercase "stockparts" JSON key, extending
 * BaseRequest.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockpartbatchDto(
    @Json(name = "stockparts")
    val stockparts: MutableList<StockPartInfo>?
) : BaseRequest()
