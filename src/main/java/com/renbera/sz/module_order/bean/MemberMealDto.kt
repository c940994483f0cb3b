/*
 * Holds one member package with price, status, employees and cars, as an expandable node with a
 * footer in a node-tree list.
 */
package com.renbera.sz.module_order.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import java.io.Serializable
import java.math.BigDecimal

data class MemberMealDto (
    val expirationDate: String,
    var id: Int,
    val isBindCar: Boolean,
    var price: BigDecimal,
    val projectName: String,
    val projects: List<Project>,
    val serviceName: String,
    var statusId: Int,
    var vipPackageTemplateId: Int,
    var saleEmployeeIds: List<Int>?,
    var carIds: List<Int>?
        ):BaseExpandNode(),Serializable,NodeFooterImp {
    override var childNode: MutableList<BaseNode>? = null
    override var footerNode: BaseNode? = null
    /**
     * Declared in the body, so like childNode and footerNode it is left out of equals, hashCode
     * and copy.
     */
    var saleName: String = ""
}
