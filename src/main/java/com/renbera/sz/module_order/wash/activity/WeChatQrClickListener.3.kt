package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 微信二维码点击监听
 * */
internal class WeChatQrClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads weChatCusId when tapped, so any later change to it is used.
        activity.requestWeChatQRCode(activity.weChatCusId)
    }
}
