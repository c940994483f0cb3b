/*
 * Request body pairing a user id with a list of message ids, serialized by Moshi.
 */
package com.renbera.sz.module_push.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class MessageDto(
    @Json(name = "messageId")
    val messageId: List<Int>?,
    @Json(name = "userId")
    val userId: Int?
): BaseRequest()
