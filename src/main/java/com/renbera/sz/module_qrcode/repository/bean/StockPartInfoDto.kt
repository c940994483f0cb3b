/*
 * Request body carrying only a scanned bar code, serialized by Moshi.
 */
package com.renbera.sz.module_qrcode.repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class StockPartInfoDto(
    @Json(name = "barCode") val barCode: String?
):BaseRequest()
