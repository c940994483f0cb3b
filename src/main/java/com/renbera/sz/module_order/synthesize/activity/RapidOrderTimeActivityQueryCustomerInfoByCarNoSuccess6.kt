/*
 * Click handler that only shows the activity's message asking for a phone number to be added for
 * the customer.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class RapidOrderTimeActivityQueryCustomerInfoByCarNoSuccess6(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showMsg("请给客户添加手机号")
    }
}
