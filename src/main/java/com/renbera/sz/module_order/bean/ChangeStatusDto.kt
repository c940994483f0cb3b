/*
 * Reply to a status change: a code and a message, both nullable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class ChangeStatusDto (
    // 状态码
    @Json(name = "code")
    val code: String?,
    // 消息
    @Json(name = "msg")
    val msg: String?
):Serializable
