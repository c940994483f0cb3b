package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * 智能库存模块 产品类别返回数据
 */
data class KzProductCategoryResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "parentId")
    val parentId: Int?,
    @Json(name = "name")

    val name: String?,
    @Json(name = "typeId")
    val typeId: Int?
)
