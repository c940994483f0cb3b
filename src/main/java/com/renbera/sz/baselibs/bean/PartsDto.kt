/*
 * Holds one stock part read from JSON, with @Json tying each constructor property to its key, plus
 * client-side selection state declared in the class body. Data class equals, hashCode, copy and
 * toString cover only constructor properties, so two parts that differ only in selected quantity,
 * percent, remark or flag still compare equal.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

data class PartsDto(
    /**
     *可出数量 | 权重 || 百分比
     */
    @Json(name = "balanceNumber")
    val balanceNumber: BigDecimal,
    @Json(name = "balanceSumCostPrice")
    var balanceSumCostPrice: BigDecimal?,
    /**
     *成本单价
     */
    @Json(name = "costPrice")
    var costPrice: BigDecimal?,
    /**
     *id
     */
    @Json(name = "id")
    var id: Int,
    /**
     *项目ID
     */
    @Json(name = "projectId")
    var projectId: Int,

    /**
     *编号
     */
    @Json(name = "stockNo")
    val stockNo: String,
    /**
     *物资名称
     */
    @Json(name = "stockPartsName")
    var stockPartsName: String,
    /**
     *单位
     */
    @Json(name = "unit")
    val unit: String,
    /**
     *分类名称
     */
    @Json(name = "categoryName")
    var categoryName: String,

    @Json(name = "outQytState")
    var outQytState: Int? = -1,
    @Json(name = "statusId")
    var statusId: Int? = -1,



    @Json(name = "spec")
    var spec: String?,
    @Json(name = "brand")
    var brand: String?,
    @Json(name = "location")
    var location: String?,
    @Json(name = "systemRmaind")
    var systemRmaind: BigDecimal?

) : Serializable {
    /**
     * Properties from here on sit outside the constructor, so copy() does not carry them over and
     * the new instance starts again from these initial values.
     */
    var salesName: String? = null
    var versionId: Int = 0
    /**
     * 选择数量
     */
    var selectNumber:  BigDecimal  = BigDecimal.ZERO
    /**
    百分比
    */
    var percent:  BigDecimal  = BigDecimal(100)
    /**
    减额
    */
    var reduceMoney:  BigDecimal?  = BigDecimal.ZERO
    /**
    备注
    */
    var remark: String = ""
    var charge: String = ""
    /**
    重量
    */
    var partWeight:  BigDecimal?  = BigDecimal.ONE


    //活动限定数量
    var purchasing:  BigDecimal?  = BigDecimal.ZERO
    /**
     * The flag is excluded from equals, so toggling it does not change how lists find or remove
     * this part.
     */
    var isSelect: Boolean = false


}
