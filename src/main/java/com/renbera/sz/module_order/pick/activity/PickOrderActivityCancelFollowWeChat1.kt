/*
 * Click listener for PickOrderActivity that, after passing through the ClickFilterHook aspect,
 * asks the activity for a WeChat QR code for its weChatCusId. onClick wraps itself, the clicked
 * view and a join point into a closure and hands that closure to the hook. onClick_aroundBody0
 * makes the request only if the hook runs that closure.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderActivityCancelFollowWeChat1(val activity:PickOrderActivity) : View.OnClickListener{

    companion object {
        /**
         * Static join point shared by all clicks; it is set once in the companion init, before any
         * onClick can read it.
         */
        private var tjpStatic0:org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            PickOrderActivityCancelFollowWeChat1.preClinit()
        }

        private fun preClinit() {
            val factory = Factory("PickOrderActivity.kt", PickOrderActivityCancelFollowWeChat1::class.java)
            PickOrderActivityCancelFollowWeChat1.tjpStatic0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$cancelFollowWeChat\$1", "android.view.View", "it", "", "void"), 1203)
        }

        fun onClick_aroundBody0(
            listener: PickOrderActivityCancelFollowWeChat1,
            view: View,
            joinPoint: JoinPoint
        ) {
            // The activity's current weChatCusId is read at click time, not when the listener was
            // built.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(
            PickOrderActivityCancelFollowWeChat1.tjpStatic0,
            this,
            this,
            it
        )

        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            PickOrderActivityCancelFollowWeChat1AjcClosure1(
                arrayOf(
                    this,
                    it,
                    joinPoint
                )
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
