/*
 * Dismisses the customProcess dialog of the OrderTimeActivity reached through the owning
 * SettleClickListener, which passes itself when it shows the save-and-settle prompt. Clicks go
 * through SaveCancelClosure and ClickFilterHook before clickBody runs.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SaveCancelListener(val owner: SettleClickListener): View.OnClickListener {
    override fun onClick(it: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(SaveCancelClosure(arrayOf(this, it, Factory.makeJP(clickJoinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        /**
         * The view and join point are unused; this reaches the activity as owner.owner and does
         * nothing if the dialog is null.
         */
        fun clickBody(listener: SaveCancelListener, view: View?, joinPoint: JoinPoint) {
            listener.owner.owner.customProcess?.dismiss()
        }

        /**
         * Fills clickJoinPoint on the first access to the companion.
         */
        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", SaveCancelListener::class.java)
            // The static part describes a method-execution of a void onClick(View it) on the type
            // named in the string.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onClick\$6\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                2941
            )
        }
    }
}
