package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

// 通用用于搜索条件
data class CommonListSearchDto(
    @Json(name = "keyWord")
    val keyWord: String?,

    //分页页码
    @Json(name = "pageIndex")
    val pageIndex: Int?,

    //分页条数
    @Json(name = "pageSize")
    val pageSize: Int?

) : BaseRequest()
