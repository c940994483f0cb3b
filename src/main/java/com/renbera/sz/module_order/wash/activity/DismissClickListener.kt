/*
 * Cancel action of the unbind prompt; it only dismisses customProcess and leaves the binding as it
 * is.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 解除绑定弹框
 */
class DismissClickListener(private val listener: UnbindClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.activity.customProcess?.dismiss()   // 取消
    }
}
