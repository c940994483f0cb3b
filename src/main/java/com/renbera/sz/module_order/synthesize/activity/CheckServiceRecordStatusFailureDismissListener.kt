/*
 * Click handler that closes the activity's customProcess, skipping the call when customProcess is
 * null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class CheckServiceRecordStatusFailureDismissListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
    }
}
