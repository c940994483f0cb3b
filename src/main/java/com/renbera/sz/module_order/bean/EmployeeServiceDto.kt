package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

/**
 *
 *@Description 获取服务人员的请求参数
 *
 */
data class EmployeeServiceDto(
    @Json(name = "pageIndex")
    val pageIndex: Int?,

    @Json(name = "serviceTypeId")
    val serviceTypeId: Int?

) : BaseRequest(), Serializable
