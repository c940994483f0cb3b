/*
 * Request body pairing a service record id with a scanned bar code for Moshi.
 */
package com.renbera.sz.module_qrcode.repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class PickStockPartInfoDto(
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "barCode") val barCode: String?
):BaseRequest()
