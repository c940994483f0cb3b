/*
 * Withdraw-confirm listener that first dismisses the customProcess dialog, then calls the
 * activity's withdrawOrder.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//撤单按钮点击事件
internal class WithdrawConfirmClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
            activity.customProcess?.dismiss()
            activity.withdrawOrder()
        }
}
