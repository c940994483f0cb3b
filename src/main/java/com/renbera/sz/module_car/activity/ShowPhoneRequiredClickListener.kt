/*
 * On click, shows a message asking the user to add a phone number for the customer.
 */
package com.renbera.sz.module_car.activity

import android.view.View

class ShowPhoneRequiredClickListener(activity: CarMainActivity) : View.OnClickListener {
    private val activity: CarMainActivity

    init {
        this.activity = activity
    }

    override fun onClick(v: View?) = activity.showMsg("请给客户添加手机号")
}
