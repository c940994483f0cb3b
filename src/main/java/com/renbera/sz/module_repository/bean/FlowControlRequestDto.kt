package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

import java.io.Serializable

/**@
 * description: description 用来做流量控制的请求的model bean
 */
data class FlowControlRequestDto(
    @Json(name = "moduleId") val moduleId: MutableList<Int>
) : BaseRequest(), Serializable
