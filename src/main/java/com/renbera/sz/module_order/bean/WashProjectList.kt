package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * "id": 本地码表ID
"name": 商品名称
"price": 本地码表价格
"discount": 折扣
"newPrice": 活动价
"projectTyPeId": 洗车项目ID
"labourProjectId": 工时项目ID
 */

data class WashProjectList(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "discount")
    val discount: Double?,
    @Json(name = "newPrice")
    val newPrice: Double?,
    @Json(name = "projectTyPeId")
    val projectTyPeId: Int?,
    @Json(name = "labourProjectId")
    val labourProjectId: Int?
) : Serializable
