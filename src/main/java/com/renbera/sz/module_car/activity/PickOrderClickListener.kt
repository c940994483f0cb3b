/*
 * Handles a click that opens the /Order/PickOrder route through ARouter, passing the activity's
 * plateNumber and customerId. onClick builds a join point from the static part made once in the
 * companion init and wraps listener, view and join point in a PickOrderClosure. It hands that
 * closure to ClickFilterHook, and the closure's run calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderClickListener(val activity: CarMainActivity):View.OnClickListener {
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", PickOrderClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$initBottomMenus\$2", "android.view.View", "it", "", "void"), 701)
        }

        @JvmStatic
        fun onClickBody(pickOrderClick:PickOrderClickListener, v:View, joinPoint:JoinPoint)
        {
            // Unlike the rapid, synthesize and wash order listeners, this route has no
            // key_CreateOrder check.
            ARouter.getInstance().build("/Order/PickOrder")
                    .withString("plateNumber",pickOrderClick.activity.plateNumber)
                    .withInt("customerId",pickOrderClick.activity.customerId)
                    .navigation()
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(PickOrderClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
