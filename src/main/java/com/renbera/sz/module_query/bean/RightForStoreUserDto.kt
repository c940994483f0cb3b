/*
 * Request payload holding a nullable list of module ids, serialized by Moshi under moduleId.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class RightForStoreUserDto(
    // 模块id
    @Json(name = "moduleId")
    val moduleId: List<Int>?

): BaseRequest()
