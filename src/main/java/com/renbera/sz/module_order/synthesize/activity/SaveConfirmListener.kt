/*
 * Confirms the save-and-settle prompt shown by SettleClickListener. On click it dismisses the
 * activity's customProcess dialog and calls orderPayClick on the same activity, reached as
 * owner.owner. That work runs inside clickBody, which is reached only through SaveConfirmClosure
 * once ClickFilterHook lets the proceeding join point continue.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SaveConfirmListener(val owner: SettleClickListener): View.OnClickListener {
    override fun onClick(it: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(SaveConfirmClosure(arrayOf(this, it, Factory.makeJP(clickJoinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        fun clickBody(listener: SaveConfirmListener, view: View?, joinPoint: JoinPoint) {
            listener.owner.owner.customProcess?.dismiss()
            // Called whether or not customProcess was null. SettleClickListener takes this same
            // path directly when the status button reads 返工.
            listener.owner.owner.orderPayClick()
        }

        /**
         * Sets clickJoinPoint on the first access to the companion.
         */
        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", SaveConfirmListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onClick\$6\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                2944
            )
        }
    }
}
