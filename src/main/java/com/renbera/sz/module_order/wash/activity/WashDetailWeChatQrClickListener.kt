/*
 * Requests the WeChat QR code for the activity's weChatCusId when tapped, directly rather than
 * through ClickFilterHook.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

internal class WashDetailWeChatQrClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
