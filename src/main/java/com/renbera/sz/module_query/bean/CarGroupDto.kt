/*
 * Moshi request body sending one nullable familyId, with BaseRequest as its supertype.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CarGroupDto(
    @Json(name = "familyId") val familyId: String?,
) : BaseRequest() {
}
