/*
 * Request payload with one nullable id, sent under the JSON key id.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockDetailDto(
    //int	ID
    @Json(name = "id")
    val id: Int?

): BaseRequest()
