package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RetryRequestQrCodeClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        // A rejected click is dropped by the aspect before any QR code request starts.
        ClickFilterHook.aspectOf().clickFilterHook(RetryRequestQrCodeClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", RetryRequestQrCodeClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RetryRequestQrCodeClickListener",
                            "android.view.View", "it", "", "void"), 4687)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: RetryRequestQrCodeClickListener, view: View?, point: JoinPoint?) {
            // This makes the same call as RequestQrCodeClickListener, so both buttons request a code for
            // whatever weChatCusId holds at click time.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }
}
