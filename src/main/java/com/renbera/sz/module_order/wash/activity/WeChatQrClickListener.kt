/*
 * Clicking asks the activity to request a WeChat QR code for its weChatCusId.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class WeChatQrClickListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
