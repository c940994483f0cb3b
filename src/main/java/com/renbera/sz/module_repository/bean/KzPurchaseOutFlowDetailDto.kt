/*
 * Request payload that names one outflow record by id and outticketId, extending BaseRequest.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class KzPurchaseOutFlowDetailDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "outticketId")
    val outticketId: Int?
):BaseRequest()
