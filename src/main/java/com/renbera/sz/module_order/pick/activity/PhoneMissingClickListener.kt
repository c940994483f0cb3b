/*
 * On click, asks through the activity's showMsg for the customer's phone number to be added.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

internal class PhoneMissingClickListener(private val activity: PickOrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showMsg("请给客户添加手机号")
    }
}
