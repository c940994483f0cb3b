package com.renbera.sz.module_repository.bean

import java.io.Serializable

/**@
 * description: description 流量控制的bean的真正的从服务器请求下来的bean
 */
data class FlowControlDto(
        val id: Int ,
        val key: String,
        val value: Boolean,
): Serializable
