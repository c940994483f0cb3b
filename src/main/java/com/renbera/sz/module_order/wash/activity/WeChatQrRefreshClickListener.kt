/*
 * Does the same as WeChatQrClickListener: clicking requests a fresh WeChat QR code for the
 * activity's weChatCusId.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class WeChatQrRefreshClickListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
