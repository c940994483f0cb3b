/*
 * Serializable addition item whose nullable price can be reassigned after construction.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable
import java.math.BigDecimal

data class AdditionDto(
    val id: Int,
    val isOtherPay: Int,
    val name: String,
    val no: String,
    var price: BigDecimal?
) : Serializable {
    /**
     * Body properties are left out of the data-class equals, hashCode, copy and toString.
     */
    var additionalProjectId = 0
    var isSelect = false
    var percent = 100
    var number: BigDecimal = BigDecimal.ZERO
    var remark = ""
}
