/*
 * Shows a consent dialog that cannot be cancelled, as soon as the object is constructed. Its text
 * holds two tappable agreement titles that open a web-view route through ARouter. Agreeing
 * dismisses the dialog and posts an "EnsurePrivacy" MessageEvent on the default EventBus. Refusing
 * dismisses it and calls KwApp.closeAll(). All setup, including show(), runs in the init block, so
 * creating the dialog is enough to display it.
 */
package com.renbera.sz.pickupcar_tablet.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.app.KwApp
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class PrivacyDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var v: View? = View.inflate(context,R.layout.dialog_privacy,null)
    init {
        setContentView(v!!)
        // Outside touches and the back key are both disabled, so the two buttons are the only way
        // to close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.setGravity(Gravity.CENTER)
        // Width and height are read from dimension resources and applied to the window, so the
        // dialog keeps a fixed size whatever its content.
        val width = context.dimen(R.dimen.qb_px_876)
        val height = context.dimen(R.dimen.qb_px_846)
        window!!.setLayout(width,height)
        show()
        val ssb = SpannableStringBuilder()
        // The span offsets below depend on this exact text, counting each character and each \n as
        // one. The first segment is 19 chars plus a newline and the second 18 plus a newline, so
        // the third starts at 39. That puts 《服务协议》 at 43 to 48 and 《隐私协议》 at 50 to 55, so editing
        // any earlier text shifts them.
        ssb.append("感谢您安装使用智修云APP！为了更好的" +
                  "\n提供服务，同时维护您的权益，请您务必" +
                  "\n审慎阅读《服务协议》和《隐私协议》的" +
                  "\n条款内容。如您已经阅读并同意用户协议" +
                  "\n和隐私政策的相关服务说明，请点击下方" +
                  "\n同意按钮开始使用吧！")
        // Tapping the privacy title routes to the web-view page with the privacy title, that
        // agreement's help page url and msgState 0.
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //使用ARouter页面跳转
                ARouter.getInstance()
                    .build("/Push/WebView")
                    .withString("title", "隐私协议")
                    .withString(
                        "url",
                        "http://help.example/System/HelpContentDetailPreView/26"
                    )
                    .withInt("msgState", 0)
                    .navigation()
            }

            // Overriding without calling super skips the default link colour and underline, so the
            // blue comes only from the ForegroundColorSpan set below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }
        // Same routing as the privacy span, but with the service agreement title and its own help
        // page url.
        val serviceClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //使用ARouter页面跳转
                ARouter.getInstance()
                    .build("/Push/WebView")
                    .withString("title", "服务协议")
                    .withString(
                        "url",
                        "http://help.example/System/HelpContentDetailPreView/27"
                    )
                    .withInt("msgState", 0)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }

        //设置协议文字的点击事件和蓝色字体
        ssb.setSpan(serviceClickableSpan, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.privacyContent).text = ssb
        ssb.setSpan(privacyClickableSpan, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.privacyContent).text = ssb
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#1678FF")), 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what passes touches on the TextView to the ClickableSpans; without
        // it the titles would not react to taps.
        findViewById<TextView>(R.id.privacyContent).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.privacyContent).text = ssb
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#1678FF")), 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.privacyContent).movementMethod = LinkMovementMethod.getInstance()
        // This last assignment gives the TextView the builder holding both click spans and both
        // blue spans.
        findViewById<TextView>(R.id.privacyContent).text = ssb

        findViewById<Button>(R.id.yes).setOnClickListener {
            dismiss()
            // The dialog stores nothing itself, so this event is the only record that the user
            // agreed.
            EventBus.getDefault().post(MessageEvent("EnsurePrivacy"))
        }

        findViewById<Button>(R.id.no).setOnClickListener {
            dismiss()
            KwApp.closeAll()
        }

    }
}
