package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 解绑微信事件类
 */
internal class UnbindClickListener(val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val customProgress = activity.customProcess
        // Both buttons get this listener to reach the activity's customProcess. Nothing shows if
        // it is null.
        customProgress?.show("是否确定解除绑定",
                UnbindCancelClickListener(this),
                UnbindConfirmClickListener(this),
                false, null)
    }
}
