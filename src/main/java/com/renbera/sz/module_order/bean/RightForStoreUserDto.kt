/*
 * Request body listing module ids, built on BaseRequest.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class RightForStoreUserDto (
    @Json(name = "moduleId")
    val moduleId: List<Int>?
): BaseRequest()
