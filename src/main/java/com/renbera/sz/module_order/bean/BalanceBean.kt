/*
 * Row for a multi-type list adapter: itemType picks the row type and an optional down-payment
 * ticket carries the row's data.
 */
package com.renbera.sz.module_order.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class BalanceBean : MultiItemEntity, Serializable {
    override val itemType: Int
    var downPaymentTicketDto: DownPaymentTicketResultDto? = null
    /**
     * The two-argument constructor delegates here, so itemType is always set exactly once.
     */
    constructor(itemType: Int) {
        this.itemType = itemType
    }
    constructor(itemType: Int, downPaymentTicketDto: DownPaymentTicketResultDto) : this(itemType) {
        this.downPaymentTicketDto = downPaymentTicketDto
    }

    companion object {
        /**
         * Values passed as itemType.
         */
        const val sole = 1
        const val second = 2
        const val more = 3
    }
}
