/*
 * Serializable picture entry with a URL and pixel size; stateId and scale can change after
 * creation, and only scale has no @Json name.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

class ReceivingCarImage(
    @Json(name = "receivingCarticketId")
    val receivingCarticketId: Int?,
    @Json(name = "picUrl")
    val picUrl: String?,
    @Json(name = "width")
    val width: Int?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "stateId")
    var stateId: Int?,
    var scale:Float?,
) : Serializable
