/*
 * Request carrying a non-null list of module ids under moduleId; also Serializable.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class FlowControlRequestDto(
    @Json(name = "moduleId")
    val moduleId: List<Int>
) : BaseRequest(),Serializable
