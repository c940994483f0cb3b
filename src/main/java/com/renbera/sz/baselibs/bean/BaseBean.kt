package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json

/**
 * Fields every server reply carries next to its payload: the result code (100301 is success) and
 * the message.
 */
open class BaseBean {
    @Json(name = "code")
    var code: Int = 0

    @Json(name = "msg")
    var msg: String = ""
}
