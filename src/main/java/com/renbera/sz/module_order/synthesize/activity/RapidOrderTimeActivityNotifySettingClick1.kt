/*
 * Flips the WeChat checkbox in the notification dialog on each click.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityNotifySettingClick1(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The !! on the read side throws if customProcess or weiChatCb is null.
        activity.customProcess?.weiChatCb?.isChecked = !activity.customProcess?.weiChatCb?.isChecked!!
    }
}
