/*
 * Starts the unbind flow: a click passes through ClickFilterHook as an UnbindClickClosure, and the
 * body opens the activity's customProcess dialog with a confirmation prompt. The dialog gets an
 * UnbindConfirmListener and an UnbindCancelListener, both built with this listener so they can
 * reach the activity through its public activity field.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindClickListener(val activity: PickOrderDetailActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(UnbindClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", UnbindClickListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$onMessageEvent\$1",
                    "android.view.View", "it", "", "void"
                ), 219
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindClickListener, view: View, point: JoinPoint) {
            // When customProcess is null no dialog appears and neither button listener is created.
            listener.activity.customProcess?.show(
                "是否确定解除绑定",
                UnbindConfirmListener(listener),
                UnbindCancelListener(listener),
                false,
                null
            )
        }
    }
}
