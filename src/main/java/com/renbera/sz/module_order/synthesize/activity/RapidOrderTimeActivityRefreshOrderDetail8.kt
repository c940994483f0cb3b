/*
 * Handles a click by passing it to ClickFilterHook's around advice and, if the advice proceeds the
 * closure, showing the activity's customProcess dialog with a prompt and with Dismiss and Cancel
 * listeners built from this listener. The companion builds one shared static join-point part when
 * the class initializes. Each onClick adds a fresh join point and packs this, the view and that
 * join point into slots 0, 1 and 2. RapidOrderTimeActivityRefreshOrderDetail8AjcClosure1 reads the
 * same slots back into onClickAroundBody0, so the two orders must stay in step.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * activity is internal rather than private so that
 * RapidOrderTimeActivityRefreshOrderDetail8Cancel, which holds this listener as outer, can reach
 * the activity through it.
 */
class RapidOrderTimeActivityRefreshOrderDetail8(internal val activity : RapidOrderTimeActivity) :View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        /**
         * Runs once when the class initializes, so onClickStaticPart is set before any onClick
         * reads it.
         */
        init {
            initStaticPart()
        }

        @JvmStatic
        private fun initStaticPart() {
            val factory =
                    Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivityRefreshOrderDetail8::class.java)
            onClickStaticPart =
                    factory.makeSJP(
                            JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig(
                                    "11",
                                    "onClick",
                                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$refreshOrderDetail\$8",
                                    "android.view.View",
                                    "it",
                                    "",
                                    "void"
                            ),
                            4609
                    )
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: RapidOrderTimeActivityRefreshOrderDetail8, it: View?, joinPoint: JoinPoint?) {
            listener.activity.customProcess?.show("是否确定解除绑定",
                    RapidOrderTimeActivityRefreshOrderDetail8Dismiss(listener),
                    RapidOrderTimeActivityRefreshOrderDetail8Cancel(listener), false, null)
        }
    }

    override fun onClick(it: View?) {
        // Runs the click body through ClickFilterHook's around advice
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(RapidOrderTimeActivityRefreshOrderDetail8AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
