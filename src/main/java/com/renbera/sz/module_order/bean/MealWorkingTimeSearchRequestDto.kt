package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Keyword search variant of MealWorkingTimeRequestDto with the same paging, service type, record,
 * customer and template-id fields but no carId. All fields are nullable, and the class is
 * Serializable for passing between components.
 */
data class MealWorkingTimeSearchRequestDto(

    @Json(name = "keyWord") //搜索字
    val keyWord: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "serviceTypeId")
    val serviceTypeId: Int?,
    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,
    @Json(name = "customerId")
    val customerId: Int?,
    @Json(name = "vipPackageTemplateId")
    val vipPackageTemplateId: List<Int>?,

    ) : BaseRequest(), Serializable
