/*
 * Request body carrying only a required, non-null id.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class InoutCancelDto(
    @Json(name = "id") val id: Int
): BaseRequest()
