/*
 * Request body carrying a single nullable isOriginalShape flag under that JSON key.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ServiceTypeDto(
    @Json(name = "isOriginalShape")
    val isOriginalShape: Boolean?
) : BaseRequest()
