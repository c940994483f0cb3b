/*
 * Asks the pick order activity to request a WeChat QR code for its current weChatCusId.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

internal class PickOrderDetailRequestWeChatQrClickListener(private val activity: PickOrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
