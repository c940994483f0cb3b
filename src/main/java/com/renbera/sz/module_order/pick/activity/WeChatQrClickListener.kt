/*
 * Requests a WeChat QR code for the activity's weChatCusId when clicked, if ClickFilterHook lets
 * the click through. onClick hands itself, the view and a join point to WeChatQrClosure, whose run
 * calls onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WeChatQrClickListener(val activity: PickOrderActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Keep this order in step with the indexes WeChatQrClosure.run reads.
        val closureArgs = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(WeChatQrClosure(closureArgs).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once in the companion init and reused for each click's join point.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", WeChatQrClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.WeChatQrClickListener",
                            "android.view.View", "it", "", "void"), 1086)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WeChatQrClickListener, view: View?, point: JoinPoint) {
            // weChatCusId is read when the body runs, so the request uses the value current then.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }

}
