/*
 * A request body that names one record by its id.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class InoutticketServiceOutDetailDto(
    @Json(name = "id")
    val id:Int?
):BaseRequest()
