/*
 * Close-button listener that dismisses the activity's customProcess dialog, skipping the call when
 * customProcess is null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//关闭弹框
private class DialogCloseClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.dismiss()
    }
}
