/*
 * Request body pairing a work order and car number with its PickOutFlowInfo part lines, extending
 * BaseRequest.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class PickingInoutFlowDto(
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,//工单id
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "pickOutFlowlist") val pickOutFlowlist: List<PickOutFlowInfo>?,
) : BaseRequest(), Serializable
