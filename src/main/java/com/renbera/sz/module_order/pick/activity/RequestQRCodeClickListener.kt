/*
 * Requests a WeChat QR code through the activity, using weChatCusId as read at click time.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

class RequestQRCodeClickListener(private val activity: PickOrderDetailActivity):View.OnClickListener{
    override fun onClick(p0: View?) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
