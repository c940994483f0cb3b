/*
 * Builds a centred, fixed-size dialog that loads a QR-code image from a URL into the dialog_wechat
 * layout through Glide. The factory only configures and returns the dialog, so the caller must
 * still call show(). Closing with the wechatYes button, or cancelling with the back key or an
 * outside touch, posts a "CloseWeChatDialog" event on the default EventBus.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.event.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

/**
 * 微信二维码
 */
class WeChatDialog : Dialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    companion object {
        fun showDialog(context: Context, url: String): WeChatDialog {
            val dialog = WeChatDialog(context, R.style.DialogTheme)
            dialog.setContentView(View.inflate(context, R.layout.dialog_wechat, null))
            // 设置触摸对话框以外的地方就消失
            dialog.setCanceledOnTouchOutside(true)

            // 设置按下返回键是否能退出对话框
            dialog.setCancelable(true)


            dialog.setOnCancelListener {
                                        EventBus.getDefault().post(MessageEvent("CloseWeChatDialog"))
                                    }

            val window = dialog.window
            //设置二维码图片
            Glide.with(context).load(url).into(dialog.findViewById<ImageView>(R.id.wechatQRCode))

            //关闭dialog
            dialog.findViewById<TextView>(R.id.wechatYes).setOnClickListener {
                                                                // The event is posted explicitly because dismiss()
                                                                // does not fire the cancel listener, so each way of
                                                                // closing sends it once.
                                                                EventBus.getDefault().post(MessageEvent("CloseWeChatDialog"))
                                                                dialog.dismiss()
                                                            }

            window!!.apply {
                setGravity(Gravity.CENTER)
                setLayout(context.dimen(R.dimen.qb_px_882), context.dimen(R.dimen.qb_px_942))
            }
            return dialog
        }
    }


}
