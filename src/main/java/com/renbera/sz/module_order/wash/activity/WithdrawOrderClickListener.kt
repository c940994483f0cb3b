/*
 * Confirm action of the settlement-undo prompt.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 撤销结算
 */
internal class WithdrawOrderClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If customProcess is null, the dismiss is skipped, but withdrawOrder still runs.
        activity.customProcess?.dismiss()
        activity.withdrawOrder()
    }
}
