/*
 * Asks the activity for a WeChat QR code for its weChatCusId, once the click filter aspect lets
 * the click through. onClick wraps this listener, the view and a join point in
 * RequestQrCodeClickListenerAjcClosure1 and passes it to ClickFilterHook.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RequestQrCodeClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    // The click is passed through the click filter aspect before the body runs
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(RequestQrCodeClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once in the init block and reused for the join point of each click.
         */
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", RequestQrCodeClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RequestQrCodeClickListener",
                            "android.view.View", "it", "", "void"), 4656)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: RequestQrCodeClickListener, view: View?, point: JoinPoint?) {
            // weChatCusId is read at click time, so each click uses whatever value the activity
            // holds then.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }
}
