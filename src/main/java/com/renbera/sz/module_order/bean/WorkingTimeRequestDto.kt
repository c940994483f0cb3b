/*
 * Carries paging and filter values for a working-time request; Moshi maps each property to the
 * same-named JSON key.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable, so callers may leave any filter unset.
 */
data class WorkingTimeRequestDto(
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "serviceTypeId")
    val serviceTypeId: Int?,

    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,

    @Json(name = "customerId")
    val customerId: Int?,

    ): BaseRequest(), Serializable
