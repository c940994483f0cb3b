/*
 * Confirm action of the unbind prompt: closes the prompt, then calls cancelWeChat for the current
 * customer.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class CancelWeChatClickListener(private val listener: UnbindClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.activity.customProcess?.dismiss()
        // Throws if cusInfo or its customerId is null.
        listener.activity.cancelWeChat(listener.activity.cusInfo?.customerId!!)
    }
}
