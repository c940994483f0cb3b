/*
 * Handles the cancel button of the confirmation dialog that UnbindClickListener shows. Each click
 * goes through ClickFilterHook wrapped as an UnbindCancelListenerClosure. When the body runs it
 * dismisses the dialog and then calls cancelWeChat on the activity with the weChatCusId it holds
 * at that moment, both reached through the outer listener.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnbindCancelListener(val outer: UnbindClickListener) : View.OnClickListener {

    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(UnbindCancelListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", UnbindCancelListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$onMessageEvent\$1\$2",
                    "android.view.View", "it", "", "void"
                ), 225
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: UnbindCancelListener, view: View, point: JoinPoint) {
            // Dismissing comes before cancelWeChat, so the dialog is closed even if that call
            // throws.
            listener.outer.activity.customProcess?.dismiss()
            listener.outer.activity.cancelWeChat(listener.outer.activity.weChatCusId)
        }
    }
}
