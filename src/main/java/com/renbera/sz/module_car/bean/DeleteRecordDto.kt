/*
 * Request body naming, by nullable id, the record to delete.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class DeleteRecordDto(@Json(name = "id") val id: Int?) : BaseRequest()
