/*
 * Second cancel-button listener that dismisses the activity's customProcess dialog, skipping it
 * when customProcess is null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//取消按钮点击事件
private class DialogCancelSecondClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.dismiss()
    }
}
