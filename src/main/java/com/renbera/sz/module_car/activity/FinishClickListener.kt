/*
 * Handles a click that finishes the owning CarMainActivity. onClick turns the click into a join
 * point built from the static part set up once in the companion init, wraps listener, view and
 * join point in a FinishClosure, and hands it to ClickFilterHook. finish is reached only through
 * that closure's run, which calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FinishClickListener(val activity: CarMainActivity):View.OnClickListener{
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", FinishClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$initView\$1", "android.view.View", "it", "", "void"), 132)
        }

        @JvmStatic
        fun onClickBody(finishClick:FinishClickListener, v:View, joinPoint:JoinPoint)
        {
            finishClick.activity.finish()
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(com.renbera.sz.module_car.activity.FinishClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
