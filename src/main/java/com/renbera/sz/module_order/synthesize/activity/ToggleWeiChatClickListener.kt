/*
 * Flips the weiChatCb checkbox on customProcess on each click, and does nothing when customProcess
 * or weiChatCb is null; SubmitNotifySettingClickListener later reads this state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

/**
 * 切换微信状态
 */
internal class ToggleWeiChatClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.customProcess != null && activity.customProcess!!.weiChatCb != null) {
            activity.customProcess!!.weiChatCb!!.isChecked = !activity.customProcess!!.weiChatCb!!.isChecked

        }
    }
}
