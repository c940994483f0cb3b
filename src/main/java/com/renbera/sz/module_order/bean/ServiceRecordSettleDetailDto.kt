/*
 * Request body naming one service record by id, built on BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceRecordSettleDetailDto (
    @Json(name = "serviceRecordId") val serviceRecordId: Int?
): BaseRequest()
