/*
 * Click handler that flips the checked state of the weiChatCb checkbox inside PayActivity's
 * customProcess.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

class PayActivityQueryNotifySetting1(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.customProcess?.weiChatCb?.isChecked = !(activity.customProcess?.weiChatCb?.isChecked!!)
    }

}
