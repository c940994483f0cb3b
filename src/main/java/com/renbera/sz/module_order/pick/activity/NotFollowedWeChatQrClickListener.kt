/*
 * Asks the activity to fetch the WeChat QR code for its stored weChatCusId.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

/**
 *
 *
 * 功能描述      查看微信二维码
 */
class NotFollowedWeChatQrClickListener (val activity :PickOrderDetailActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        activity!!.requestWeChatQRCode(activity!!.weChatCusId)
    }

}
