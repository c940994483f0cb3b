/*
 * Shows the activity's unbind confirmation prompt with two listeners built from this handler; the
 * second one closes the prompt and performs the unbind.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityCustomerInfoClick7(
    val activity: RapidOrderTimeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.customProcess?.show(
            "是否确定解除绑定",
            RapidOrderTimeActivityQueryCustomerInfoByCarNoSuccess7Listener1(this),
            RapidOrderTimeActivityCustomerInfoClick7Listener2(this),
            false,
            null
        )
    }

}
