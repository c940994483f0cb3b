/*
 * Dismisses the owning OrderTimeActivity's customProcess dialog on click, and does nothing when
 * that dialog is null. onClick packs itself, the view and a join point into a DismissClickClosure,
 * whose state order must match the casts in the closure's run method. It then passes the linked
 * proceeding join point to ClickFilterHook.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissClickListener(val owner: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(
            DismissClickClosure(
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
        /**
         * Shared by all instances and assigned once when the companion initializes.
         */
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        fun clickBody(listener: DismissClickListener, it: View?, joinPoint: JoinPoint) {
            listener.owner.customProcess?.dismiss()
        }

        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", DismissClickListener::class.java)
            // Describes a method-execution of a void onClick taking a View named it, declared on
            // the type named in the string. Advice that reads the join point's signature sees
            // this, not DismissClickListener.
            clickJoinPoint =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onClick\$7",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    2977
                )
        }
    }

}
