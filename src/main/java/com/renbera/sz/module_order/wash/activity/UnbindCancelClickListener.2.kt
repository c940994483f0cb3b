package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 取消解绑
 */
internal class UnbindCancelClickListener(private val listener: UnbindClickListener) : View.OnClickListener {

    override fun onClick(v: View) {
        val customProgress = listener.activity.customProcess
        // Only closes the prompt; no unbind request is made.
        customProgress?.dismiss()
    }
}
