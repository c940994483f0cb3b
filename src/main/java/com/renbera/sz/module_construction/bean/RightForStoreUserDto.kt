/*
 * A request that carries a list of module ids under the moduleId key.
 */
package com.renbera.sz.module_construction.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class RightForStoreUserDto(
    @Json(name = "moduleId")
    val moduleId: List<Int>?
) : BaseRequest()
