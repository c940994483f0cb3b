/*
 * Click handler that closes the activity's customProcess dialog and does nothing when it is null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class ChangeServiceStatusFailDismissListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
    }
}
