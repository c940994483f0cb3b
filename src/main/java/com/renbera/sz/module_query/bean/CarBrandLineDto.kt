/*
 * Moshi request body sending one nullable brandId, with BaseRequest as its supertype.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CarBrandLineDto(
    @Json(name = "brandId") val brandId: String?,
) : BaseRequest() {
}
