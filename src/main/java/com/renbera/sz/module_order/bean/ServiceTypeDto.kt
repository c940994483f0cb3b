/*
 * Request with one nullable Boolean flag, isOriginalShape, built on BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceTypeDto (
    @Json(name = "isOriginalShape") val isOriginalShape: Boolean?
): BaseRequest()
