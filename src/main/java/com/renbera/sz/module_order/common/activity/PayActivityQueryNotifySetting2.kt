/*
 * Click handler that flips the checked state of the messageCb checkbox inside PayActivity's
 * customProcess.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

class PayActivityQueryNotifySetting2(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.customProcess?.messageCb?.isChecked = !(activity.customProcess?.messageCb?.isChecked!!)
    }

}
