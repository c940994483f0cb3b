/*
 * Handles a click that dismisses the activity's customProcess dialog, when present, and then calls
 * cancelWeChat with the activity's customerId, reaching the activity through the
 * UnbindClickListener handler. onClick pairs the static part built once in the companion init with
 * this listener and view, and wraps them in a DismissAndCancelWeChatClosure for ClickFilterHook.
 * The closure's run then calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissAndCancelWeChatClickListener(val handler: UnbindClickListener):View.OnClickListener {
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", DismissAndCancelWeChatClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$onMessageEvent\$1\$2", "android.view.View", "it", "", "void"), 745)
        }

        @JvmStatic
        fun onClickBody(dismissAndCancelWeChatClick:DismissAndCancelWeChatClickListener, v:View, joinPoint:JoinPoint)
        {
            // When customProcess is null the dismiss is skipped, but cancelWeChat still runs.
            dismissAndCancelWeChatClick.handler.activity.customProcess?.dismiss()
            dismissAndCancelWeChatClick.handler.activity.cancelWeChat(dismissAndCancelWeChatClick.handler.activity.customerId)
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(DismissAndCancelWeChatClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
