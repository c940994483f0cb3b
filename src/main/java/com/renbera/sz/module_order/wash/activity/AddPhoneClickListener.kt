/*
 * Clicking shows a prompt asking to add the customer's phone number.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class AddPhoneClickListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showMsg("请给客户添加手机号")
    }
}
