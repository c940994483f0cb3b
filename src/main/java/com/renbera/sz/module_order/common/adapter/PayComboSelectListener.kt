/*
 * Click handler for one coupon row: it toggles the row's entry in the adapter's ifChecks list, at
 * the holder's current position, and then calls isCheckOperation to apply it.
 */
package com.renbera.sz.module_order.common.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.bean.CouponBean

class PayComboSelectListener(
    private val adapter: PayComboAdapter,
    private val helper: BaseViewHolder,
    private val item: CouponBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.ifChecks!![helper.adapterPosition] = !adapter.ifChecks!![helper.adapterPosition]
        adapter.isCheckOperation(helper.adapterPosition, helper, item)
    }
}
