/*
 * Flips the message checkbox on customProcess on each click, and does nothing when customProcess
 * or messageCb is null; SubmitNotifySettingClickListener later reads this state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

/**
 * 切换接收短信状态
 */
internal class ToggleMessageClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.customProcess != null && activity.customProcess!!.messageCb != null) {
            activity.customProcess!!.messageCb!!.isChecked = !activity.customProcess!!.messageCb!!.isChecked
        }
    }
}
