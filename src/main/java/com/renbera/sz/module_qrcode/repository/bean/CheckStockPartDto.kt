/*
 * Request body with a scanned bar code and a warehouse id, serialized by Moshi.
 */
package com.renbera.sz.module_qrcode.repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CheckStockPartDto(
    @Json(name = "barCode") val barCode: String?,
    @Json(name = "warehouseId") val warehouseId: Int?
) : BaseRequest()
