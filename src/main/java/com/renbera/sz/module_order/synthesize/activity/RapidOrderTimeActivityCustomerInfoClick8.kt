/*
 * Click handler that asks the activity for a WeChat QR code using the customer id in weChatCusId.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityCustomerInfoClick8(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
