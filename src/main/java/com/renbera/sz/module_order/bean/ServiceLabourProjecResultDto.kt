/*
 * Serializable result pairing a keyword with WorkingTimeDto labours; both properties are non-null,
 * reassignable vars.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class ServiceLabourProjecResultDto (
    @Json(name = "keyWord")
    var keyWord: String,
    @Json(name = "labours")
    var labours: List<WorkingTimeDto>
) : Serializable
