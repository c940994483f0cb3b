/*
 * Click handler that dismisses PayActivity's customProcess; the safe call does nothing when it is
 * null.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

class PayActivityQueryNotifySetting3(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.customProcess?.dismiss()
    }

}
