/*
 * Wraps a user coupon as a multi-type list entry; itemType tells the adapter which view type
 * renders it.
 */
package com.renbera.sz.module_order.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class CouponBean(override val itemType: Int) : MultiItemEntity, Serializable {
    var userCouponResultDto: UserCouponResultDto? = null

    /**
     * The primary constructor leaves the coupon null, and this one fills it in at creation.
     */
    constructor(itemType: Int, userCouponResultDto: UserCouponResultDto) : this(itemType) {
        this.userCouponResultDto = userCouponResultDto
    }

    companion object {
        const val not_deduction: Int = 1
        const val only_working: Int = 2
        const val only_parts: Int = 3
        const val both: Int = 4
    }
}
