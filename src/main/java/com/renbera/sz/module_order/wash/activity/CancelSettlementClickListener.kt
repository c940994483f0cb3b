/*
 * Handles a click by asking the activity's customProcess to show a prompt for undoing settlement,
 * with dismissal as the cancel action and WithdrawOrderClickListener as the confirm action.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 撤销结算确定点击监听
 */
internal class CancelSettlementClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With the safe call, no prompt appears while customProcess is null.
        activity.customProcess?.show(
                "是否确定要撤销结算？",
                DismissProgressClickListener(activity),
                WithdrawOrderClickListener(activity),
                false,
                null
        )
    }
}
