/*
 * Click handler that inverts a coupon row's checked flag in the adapter's shared ifChecks list and
 * hands the row, its position and its coupon to isCheckOperation.
 */
package com.renbera.sz.module_order.common.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.bean.CouponBean

class PayComboToggleListener(
    private val adapter: PayComboAdapter,
    private val helper: BaseViewHolder,
    private val item: CouponBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.ifChecks!![helper.adapterPosition] = !adapter.ifChecks!![helper.adapterPosition]
        adapter.isCheckOperation(helper.adapterPosition, helper, item)
    }
}
