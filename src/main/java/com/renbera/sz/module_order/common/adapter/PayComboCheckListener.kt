/*
 * Click handler for one coupon row: it flips that row's checked flag in the adapter's shared
 * ifChecks list, then lets isCheckOperation apply the change to the row.
 */
package com.renbera.sz.module_order.common.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.bean.CouponBean

class PayComboCheckListener(
    private val adapter: PayComboAdapter,
    private val helper: BaseViewHolder,
    private val item: CouponBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The position is read at click time, so it follows the row if it moves; ifChecks must
        // cover that index.
        adapter.ifChecks!![helper.adapterPosition] = !adapter.ifChecks!![helper.adapterPosition]
        adapter.isCheckOperation(helper.adapterPosition, helper, item)
    }
}
