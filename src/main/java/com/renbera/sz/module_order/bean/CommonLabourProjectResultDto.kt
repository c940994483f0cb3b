/*
 * Labour-hour item with id, name and price, where only the id can be reassigned.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CommonLabourProjectResultDto (
    // 编号
    @Json(name = "id")
    var id: Int,
    // 工时名称
    @Json(name = "name")
    val name: String,
    // 价格
    @Json(name = "price")
    val price: Double
)
