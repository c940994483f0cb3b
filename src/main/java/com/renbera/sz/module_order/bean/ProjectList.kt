/*
 * Serializable project row that Moshi decodes from the keys named in each @Json annotation; every
 * property is nullable, so an absent or null value arrives as null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class ProjectList(
    @Json(name = "id")
    val id: Int?,
    /**
     * 项目名称
     */
    @Json(name = "name")
    val name: String?,
    /**
     * 项目价格
     */
    @Json(name = "price")
    val price: Double?,
    /**
     * 项目新价格
     */
    @Json(name = "newPrice")
    val newPrice: Double?,
    /**
     * 折扣
     */
    @Json(name = "discount")
    val discount: Double?,
    /**
     * 工单项目ID
     */
    @Json(name = "labourProjectId")
    val labourProjectId: Int?
) : Serializable
