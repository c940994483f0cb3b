package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 确定解绑
 */
internal class UnbindConfirmClickListener(private val listener: UnbindClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        val customProgress = listener.activity.customProcess
        // The prompt closes before the unbind request is sent with the activity's customerId.
        customProgress?.dismiss()
        listener.activity.cancelWeChat(listener.activity.customerId)
    }
}
