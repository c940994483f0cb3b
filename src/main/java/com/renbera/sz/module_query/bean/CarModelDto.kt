/*
 * Moshi request body sending one nullable groupId, with BaseRequest as its supertype.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CarModelDto(
    @Json(name = "groupId") val groupId: String?,
) : BaseRequest()
