/*
 * One message entry as Moshi decodes it from JSON, with every field nullable so absent keys become
 * null.
 */
package com.renbera.sz.module_push.bean

import com.squareup.moshi.Json

data class GetMessageResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "typeId")
    val typeId: Int?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "createtime")
    val createtime: String?,
    @Json(name = "isRead")
    var isRead: Boolean?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "orderId")
    val orderId: Int?
)
