/*
 * Click handler that has the activity request a WeChat QR code for its weChatCusId.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class CancelFollowWeChatClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
