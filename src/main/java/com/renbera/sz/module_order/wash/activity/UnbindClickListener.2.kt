package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * activity is public so the cancel and confirm listeners can reach it.
 */
class UnbindClickListener(val activity: WashActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // If customProcess is null, no dialog appears and nothing happens.
        activity.customProcess?.show("是否确定解除绑定", UnbindCancelClickListener(this), UnbindConfirmClickListener(this), false, null)
    }
}
