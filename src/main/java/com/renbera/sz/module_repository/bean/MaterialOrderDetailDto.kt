/*
 * Carries just a nullable id, decoded by Moshi, and extends BaseRequest.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class MaterialOrderDetailDto(

    @Json(name = "id")
    val id: Int?,


    ) : BaseRequest()
