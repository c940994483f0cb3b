/*
 * Retry click handler: closes customProcess when it is non-null, then calls clearKeyValue before
 * calling start on the activity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class CheckServiceRecordStatusFailureRetryListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
        activity.clearKeyValue()
        activity.start()
    }
}
