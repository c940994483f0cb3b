/*
 * Click handler that requests the WeChat QR code for the customer id stored in the activity's
 * weChatCusId field.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class RapidOrderTimeActivityQueryCustomerInfoByCarNoSuccess5(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
