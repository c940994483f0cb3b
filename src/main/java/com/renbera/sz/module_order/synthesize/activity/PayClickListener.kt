/*
 * On click, dismisses the owning OrderTimeActivity's customProcess dialog and then calls its
 * orderPayClick. The click reaches clickBody only through PayClickClosure. onClick builds that
 * closure from itself, the view and a join point, links it, and gives it to ClickFilterHook.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PayClickListener(val owner: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(
            PayClickClosure(
                arrayOf(
                    this,
                    v,
                    Factory.makeJP(clickJoinPoint, this, this, v)
                )
            ).linkClosureAndJoinPoint(69648)
        )
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        fun clickBody(listener: PayClickListener, it: View?, joinPoint: JoinPoint) {
            listener.owner.customProcess?.dismiss()
            // Runs even when customProcess is null, since only the dismiss call is null-guarded.
            listener.owner.orderPayClick()
        }

        /**
         * The companion initializes on first access, so clickJoinPoint is set before the first
         * onClick uses it.
         */
        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", PayClickListener::class.java)
            clickJoinPoint =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onClick\$8",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    2980
                )
        }
    }

}
