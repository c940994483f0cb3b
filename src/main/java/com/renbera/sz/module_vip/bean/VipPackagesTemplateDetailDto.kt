/*
 * Moshi-mapped request that carries one nullable id, serialized under the JSON key "id".
 */
package com.renbera.sz.module_vip.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class VipPackagesTemplateDetailDto (
        /**     id */
        @Json(name = "id")
        val id: Int?
):BaseRequest()
