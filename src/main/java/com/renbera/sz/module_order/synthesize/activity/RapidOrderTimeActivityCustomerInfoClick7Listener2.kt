/*
 * Confirm action of the unbind prompt: closes it, then cancels the WeChat binding by customer id.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityCustomerInfoClick7Listener2(
    private val outer: RapidOrderTimeActivityCustomerInfoClick7
) : View.OnClickListener {
    override fun onClick(v: View) {
        outer.activity.customProcess?.dismiss()
        // Throws if carInfoResult or its customerId is null.
        outer.activity.cancelWeChat(outer.activity.carInfoResult?.customerId!!)
    }
}
