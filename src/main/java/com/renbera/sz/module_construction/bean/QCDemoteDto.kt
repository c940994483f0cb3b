/*
 * A request that pairs a service record id and action type with the QCDemoteDetailProject entries
 * sent under the qcDemote key.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class QCDemoteDto(
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "actionType")
    val actionType: Int?,
    @Json(name = "qcDemote")
    val qcDemote: List<QCDemoteDetailProject>?
) : BaseRequest()
