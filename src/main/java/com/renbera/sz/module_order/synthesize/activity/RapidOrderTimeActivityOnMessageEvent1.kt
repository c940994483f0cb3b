/*
 * Click handler that asks the user to confirm unbinding. Cancel only closes the dialog, while
 * confirm closes it and then cancels the WeChat binding for the car's customer.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class RapidOrderTimeActivityOnMessageEvent1(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.customProcess?.show("是否确定解除绑定", object : View.OnClickListener {
            override fun onClick(view: View) {
                activity.customProcess?.dismiss()
            }
        }, object : View.OnClickListener {
            override fun onClick(view: View) {
                activity.customProcess?.dismiss()
                // The handler returns right after cancelWeChat. If the car info or its customerId
                // is null, the code falls through to a NullPointerException.
                activity.carInfoResult?.customerId?.let {
                    activity.cancelWeChat(it)
                    return
                }
                throw NullPointerException()
            }
        }, false, null)
    }
}
