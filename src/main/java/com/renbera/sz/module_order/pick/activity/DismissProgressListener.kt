/*
 * Runs a click through ClickFilterHook and, when the hook lets the body proceed, dismisses the
 * activity's customProcess dialog if it exists. The activity is reached through the outer
 * UnbindClickListener, so that listener must hold the activity whose dialog is meant. A static
 * join point part, built once in the companion initialiser, describes the click method to the
 * hook.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Reaches the activity through the UnbindDialogClickListener it was created for, not directly.
 */
internal class DismissProgressListener(val outer: UnbindDialogClickListener) : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(DismissProgressClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", DismissProgressListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryCustomerInfoByCarNo\$5\$1",
                    "android.view.View", "it", "", "void"
                ), 1040
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: DismissProgressListener, view: View?, point: JoinPoint) {
            // The safe call makes the click do nothing when customProcess is null.
            listener.outer.activity.customProcess?.dismiss()
        }
    }
}
