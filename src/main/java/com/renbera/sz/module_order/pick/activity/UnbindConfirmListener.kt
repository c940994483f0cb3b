/*
 * Handles the confirm button of the dialog opened by UnbindClickListener. The click goes through
 * ClickFilterHook wrapped as an UnbindConfirmListenerClosure, and when the hook runs the body it
 * only dismisses the activity's customProcess dialog, reached through the outer listener.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindConfirmListener(val outer: UnbindClickListener) : View.OnClickListener {

    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // Element order must match the indexes the closure casts from: listener, view, join point.
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(UnbindConfirmListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", UnbindConfirmListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$onMessageEvent\$1\$1",
                    "android.view.View", "it", "", "void"
                ), 222
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindConfirmListener, view: View, point: JoinPoint) {
            // Nothing happens if the dialog reference is null.
            listener.outer.activity.customProcess?.dismiss()
        }
    }
}
