/*
 * Describes one labour-time item in a work order. Constructor fields map to JSON keys through
 * Moshi names, while body fields hold editing state: selection, position, quantity, discount,
 * reduction and car-level weight. Only constructor fields count in the data class's equals,
 * hashCode, toString and copy. Two items that differ only in body state therefore compare equal.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class WorkingTimeDto (
    @Json(name = "id")
    var id : Int,
    @Json(name = "projectId")
    var projectId : Int,
    @Json(name = "name")
    val name : String,
    @Json(name = "packageName")
    val packageName : String?,
    @Json(name = "price")
    var price : BigDecimal?,
    @Json(name = "categoryName")
    var categoryName : String,
    @Json(name = "categoryId")
    var categoryId : Int,
    /**
     * 本工时是否是套餐服务
     */
    @Json(name = "isMeal")
    var isMeal : Boolean,
    /**
     * 本工时在本工单中的状态
     */
    @Json(name = "statusId")
    var statusId : Int? = -1,
)  : Serializable {
    /**
     * 实际做这个套餐的人名称，当工时为"套餐"时有用
     */
    var doItName : String? = null
    /**
     * 本工时是否选中
     */
    var isSelect : Boolean = false

    /**
     * 本工时在本工单中编辑时的位置
     */
    var position : Int = 0

    var salesName : String? = null

    /**
     * copy() builds a new instance, so this goes back to 0 and the other body fields go back to
     * their defaults; copy them over by hand.
     */
    var versionId : Int = 0

    /**
     * 数量
     */
    var number : BigDecimal? = BigDecimal.ZERO

    /**
     * 折扣
     */
    var percent : BigDecimal = BigDecimal(100)

    /**
     * 减免
     */
    var reduceMoney : BigDecimal? = BigDecimal.ZERO

    var remark : String = ""

    var charge : String = ""


    /**
     * 车型级别权重
     */
    var labourWeight : BigDecimal? = BigDecimal.ONE

    /**
     * 是否开启车型级别权重
     */
    var enableCarLevelWeight : Boolean = false
}
