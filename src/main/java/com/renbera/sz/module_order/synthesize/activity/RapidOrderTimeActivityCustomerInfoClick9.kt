/*
 * Click handler that only shows a message asking the user to add a phone number for the customer.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityCustomerInfoClick9(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showMsg("请给客户添加手机号")
    }
}
