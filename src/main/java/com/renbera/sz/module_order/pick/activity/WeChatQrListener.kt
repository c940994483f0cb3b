/*
 * Calls the activity's requestWeChatQRCode for its current customer when the view is clicked. The
 * click is wrapped in a WeChatQrListenerClosure and handed to ClickFilterHook, which decides
 * whether the body runs. The static join point part is built once in the companion initialiser and
 * shared by all instances.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WeChatQrListener(private val activity: PickOrderDetailActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(WeChatQrListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", WeChatQrListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryCustomerInfoByCarNo\$3",
                    "android.view.View", "it", "", "void"
                ), 1024
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WeChatQrListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            // weChatCusId is read on each click, not at construction, so later changes on the
            // activity are picked up.
            activity.requestWeChatQRCode(activity.weChatCusId)
        }
    }
}
