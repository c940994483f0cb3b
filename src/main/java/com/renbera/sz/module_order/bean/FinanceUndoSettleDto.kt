/*
 * Request to undo the settlement of one serviceRecordId, with an optional comment.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class FinanceUndoSettleDto(@Json(name = "serviceRecordId") val serviceRecordId: Int?, @Json(name = "comment") val comment: String?) : BaseRequest()
