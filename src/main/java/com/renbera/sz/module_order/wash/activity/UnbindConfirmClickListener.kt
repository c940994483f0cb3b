/*
 * Clicking closes the activity's customProcess first, then calls cancelWeChat with the customerId
 * from the activity's current cusInfo.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class UnbindConfirmClickListener(private val parent: UnbindClickListener) : View.OnClickListener {

    override fun onClick(view: View) {
        parent.activity.customProcess?.dismiss()
        parent.activity.cancelWeChat(parent.activity.cusInfo?.customerId!!)
    }
}
