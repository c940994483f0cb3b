package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Paged request filtered by service type, car, service record and customer. Package template ids
 * are a List here, not an ArrayList as in MealPartRequestData, so any list type is accepted. All
 * fields are nullable.
 */
data class MealWorkingTimeRequestDto(

    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "serviceTypeId")
    val serviceTypeId: Int?,
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "vipPackageTemplateId")
    val vipPackageTemplateId: List<Int>?,

    ) : BaseRequest(), Serializable
