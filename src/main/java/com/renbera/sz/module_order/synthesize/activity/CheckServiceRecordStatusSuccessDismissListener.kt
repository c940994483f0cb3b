/*
 * Click handler that dismisses the activity's customProcess, and does nothing if it is null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class CheckServiceRecordStatusSuccessDismissListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
    }
}
