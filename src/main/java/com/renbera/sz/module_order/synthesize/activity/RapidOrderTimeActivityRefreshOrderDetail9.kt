/*
 * Handles a click that, once ClickFilterHook's around advice proceeds the closure, calls the
 * activity's requestWeChatQRCode with its weChatCusId. The companion sets one shared static
 * join-point part at class initialization. onClick combines it with this listener and the view
 * into a new join point, then packs this, view and join point into slots 0 to 2 for
 * RapidOrderTimeActivityRefreshOrderDetail9AjcClosure1, whose run calls onClickAroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RapidOrderTimeActivityRefreshOrderDetail9(private val activity : RapidOrderTimeActivity) :View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        init {
            initStaticPart()
        }

        @JvmStatic
        private fun initStaticPart() {
            val factory =
                    Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivityRefreshOrderDetail9::class.java)
            onClickStaticPart =
                    factory.makeSJP(
                            JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig(
                                    "11",
                                    "onClick",
                                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$refreshOrderDetail\$9",
                                    "android.view.View",
                                    "it",
                                    "",
                                    "void"
                            ),
                            4627
                    )
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: RapidOrderTimeActivityRefreshOrderDetail9, it: View?, joinPoint: JoinPoint?) {
            // weChatCusId is read when the click body runs, not when the listener is built, so it
            // uses whatever value the activity holds at that moment.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }

    override fun onClick(it: View?) {
        // Runs the click body through ClickFilterHook's around advice
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(RapidOrderTimeActivityRefreshOrderDetail9AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
