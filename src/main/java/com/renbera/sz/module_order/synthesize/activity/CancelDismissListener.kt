/*
 * Dismisses the activity's customProcess dialog on click, reaching the activity through the owning
 * UnbindConfirmClickListener. onClick packs itself, the view and a join point built from the
 * shared static part into a CancelDismissClosure, in the slot order the closure casts back. It
 * then links the closure and hands the proceeding join point to ClickFilterHook, so clickBody runs
 * only when that closure is run.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Cancel button of the dialog raised from a message event. It reaches the activity through
 * the unbind listener's activity.
 */
internal class CancelDismissListener(val owner: UnbindConfirmClickListener): View.OnClickListener {
    override fun onClick(it: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(CancelDismissClosure(arrayOf(this, it, Factory.makeJP(clickJoinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        /**
         * Shared by all instances and set once by the companion's init block; the companion
         * initializes on first access, so this is set before onClick reads it.
         */
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        /**
         * The view and join point go unused, and nothing happens if customProcess is null.
         */
        fun clickBody(listener: CancelDismissListener, view: View?, joinPoint: JoinPoint) {
            listener.owner.activity.customProcess?.dismiss()
        }

        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", CancelDismissListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onMessageEvent\$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                641
            )
        }
    }
}
