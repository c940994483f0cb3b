/*
 * Shows a confirmation dialog through the activity's customProcess; cancel only dismisses it,
 * while confirm dismisses it and then calls cancelWeChat with the customer id current at that
 * moment.
 */
package com.renbera.sz.module_car.activity

import android.view.View

class UnbindWeChatClickListener(activity: CarMainActivity) : View.OnClickListener {
    private val activity: CarMainActivity

    init {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        // Nothing is shown when customProcess is null.
        activity.customProcess?.show("是否确定解除绑定",
                View.OnClickListener {
                    activity.customProcess?.dismiss()
                },
                View.OnClickListener {
                    activity.customProcess?.dismiss()
                    activity.cancelWeChat(activity.customerId)
                }, false, null)
    }
}
