/*
 * Closes customProcess, then reloads the source list only while isChooseCustomerInfo is set;
 * OpenUndoOrdersClickListener clears that flag.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

/**
 * 刷新来源
 */
internal class RefreshSourceClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.customProcess != null) {
            activity.customProcess!!.dismiss()
        }
        if (activity.isChooseCustomerInfo) {
            activity.refreshSourceList()
        }
    }
}
