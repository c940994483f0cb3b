/*
 * Asks CarMainActivity for a WeChat QR code for its weChatCusId, reading that id only when the
 * click happens.
 */
package com.renbera.sz.module_car.activity

import android.view.View

class RequestWeChatQrClickListener(activity: CarMainActivity) : View.OnClickListener {
    private val activity: CarMainActivity

    init {
        this.activity = activity
    }

    override fun onClick(v: View?) = activity.requestWeChatQRCode(activity.weChatCusId)
}
