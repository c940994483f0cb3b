/*
 * Clicking only dismisses the activity's customProcess, reached through the parent
 * UnbindClickListener, and leaves the binding as it is.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class UnbindCancelClickListener(private val parent: UnbindClickListener) : View.OnClickListener {

    override fun onClick(view: View) {
        parent.activity.customProcess?.dismiss()
    }
}
