/*
 * Project is a leaf in a BaseNode-based adapter tree and is Serializable; statusId is declared in
 * the class body, so equals, hashCode and copy ignore it.
 */
package com.renbera.sz.module_order.bean

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable
import java.math.BigDecimal

data class Project(
    val id: Int,
    val price:String,
    val isLimitTimes:Boolean,
    val name:String,
    val remaindTimes:Int,
    val totalTimes:BigDecimal,
    val stockPartsId:String,
    val labourProjectId:String,
    val isShareProject:Boolean,
    val categoryName:String,
) : BaseNode(),Serializable {
    /**
     * 1.维修开工；2.质检通过；3.结算结束
     */
    var statusId = 0
    override val childNode: MutableList<BaseNode>? = null
}
