/*
 * Retry click handler: dismisses customProcess if present, calls clearKeyValue, then calls start,
 * in that order.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class ChangeServiceStatusFailRetryListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
        activity.clearKeyValue()
        activity.start()
    }
}
