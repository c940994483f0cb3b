package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 业务详情入参
 */
data class BusinessDetailDto(
    @Json(name = "id") val id: Int?,      //需要查询详情的数据id int
) : BaseRequest()
