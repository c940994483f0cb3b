/*
 * Handles a click that only dismisses the activity's customProcess dialog, doing nothing when it
 * is null, and reaches the activity through the UnbindClickListener handler. onClick builds a join
 * point from the static part made once in the companion init and wraps listener, view and join
 * point in a DismissProgressClosure. It gives that closure to ClickFilterHook, and the closure's
 * run then calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissProgressClickListener(val handler: UnbindClickListener):View.OnClickListener {
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", DismissProgressClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$onMessageEvent\$1\$1", "android.view.View", "it", "", "void"), 742)
        }

        @JvmStatic
        fun onClickBody(dismissProgressClick:DismissProgressClickListener, v:View, joinPoint:JoinPoint)
        {
            dismissProgressClick.handler.activity.customProcess?.dismiss()
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(DismissProgressClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
