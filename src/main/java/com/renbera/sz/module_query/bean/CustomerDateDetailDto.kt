/*
 * Wraps the single id used to request one booking's details.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CustomerDateDetailDto(@Json(name = "id") val id: Int?) : BaseRequest()
