/*
 * Requests a WeChat QR code for the activity's weChatCusId when clicked, routing the click through
 * an AspectJ around-closure. onClick packs the listener, view and join point into
 * RequestWeChatQrClickListenerClosure and hands the linked join point to ClickFilterHook.
 * Proceeding on that join point runs the closure, which calls onClickBody.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RequestWeChatQrClickListener(val activity: WashDetailActivity) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 切面过滤，再由闭包执行 onClickBody
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(RequestWeChatQrClickListenerClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", RequestWeChatQrClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.RequestWeChatQrClickListener",
                            "android.view.View", "it", "", "void"), 1966)
        }

        @JvmStatic
        fun onClickBody(listener: RequestWeChatQrClickListener, view: View?, point: JoinPoint) {
            // weChatCusId is read from the activity at click time, so the request uses its current
            // value rather than one captured when the listener was created.
            with(listener.activity) {
                requestWeChatQRCode(weChatCusId)
            }
        }
    }

}
