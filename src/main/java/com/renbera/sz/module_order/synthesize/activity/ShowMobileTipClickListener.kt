/*
 * Shows a message asking the user to add a phone number for the customer.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

/**
 * 显示手机号提示
 */
internal class ShowMobileTipClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showMsg("请给客户添加手机号")
    }
}
