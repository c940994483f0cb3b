/*
 * Shows the activity's message asking for the customer's phone number whenever the view is
 * clicked, whichever view it is.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

internal class PhoneMissingHintClickListener(private val activity: PickOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showMsg("请给客户添加手机号")
    }
}
