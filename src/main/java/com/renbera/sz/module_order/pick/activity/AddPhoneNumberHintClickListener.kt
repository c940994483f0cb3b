/*
 * Shows the activity's message asking staff to add a phone number for the customer.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

class AddPhoneNumberHintClickListener(private val activity: PickOrderDetailActivity):View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.showMsg("请给客户添加手机号")
    }
}
