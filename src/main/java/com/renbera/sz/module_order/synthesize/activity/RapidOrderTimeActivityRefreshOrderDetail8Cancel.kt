/*
 * Handles the cancel listener that RapidOrderTimeActivityRefreshOrderDetail8 passes to
 * customProcess.show. When ClickFilterHook's around advice proceeds, it closes customProcess and
 * calls cancelWeChat with the customer id from carInfoResult. The static join-point part is built
 * once at class initialization. onClick packs this, the view and a fresh join point in that order
 * for RapidOrderTimeActivityRefreshOrderDetail8CancelAjcClosure1, which hands them back to
 * onClickAroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * outer reaches the activity through the enclosing listener's internal activity field.
 */
class RapidOrderTimeActivityRefreshOrderDetail8Cancel(private val outer : RapidOrderTimeActivityRefreshOrderDetail8) :View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        /**
         * Sets onClickStaticPart when the class initializes, before any click can use it.
         */
        init {
            initStaticPart()
        }

        @JvmStatic
        private fun initStaticPart() {
            val factory =
                    Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivityRefreshOrderDetail8Cancel::class.java)
            onClickStaticPart =
                    factory.makeSJP(
                            JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig(
                                    "11",
                                    "onClick",
                                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$refreshOrderDetail\$8\$2",
                                    "android.view.View",
                                    "it",
                                    "",
                                    "void"
                            ),
                            4615
                    )
        }

        @JvmStatic
        internal fun onClickAroundBody0(
                listener: RapidOrderTimeActivityRefreshOrderDetail8Cancel,
                it: View?,
                joinPoint: JoinPoint?
        ) {
            listener.outer.activity.customProcess?.dismiss()
            // Runs after the dismiss. If carInfoResult or its customerId is null, the !! throws
            // NullPointerException with the dialog already closed and cancelWeChat never called.
            listener.outer.activity.cancelWeChat(listener.outer.activity.carInfoResult?.customerId!!)
        }
    }

    override fun onClick(it: View?) {
        // Runs the click body through ClickFilterHook's around advice
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(RapidOrderTimeActivityRefreshOrderDetail8CancelAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
