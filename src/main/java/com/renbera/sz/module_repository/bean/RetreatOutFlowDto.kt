/*
 * Request body that groups RetreatOutFlowInfo lines under one service record and car number.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Java serialization of this class also serializes the list items, so RetreatOutFlowInfo must stay
 * Serializable.
 */
data class RetreatOutFlowDto(
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "retreatoutflowlist") val retreatoutflowlist: List<RetreatOutFlowInfo>?,
) : BaseRequest(), Serializable
