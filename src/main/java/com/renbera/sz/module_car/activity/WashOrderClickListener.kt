/*
 * Handles a click that opens /Order/WashOrder through ARouter if key_CreateOrder on the activity
 * is true, and otherwise shows the wash order refusal message through showMsg. onClick builds a
 * join point from the static part made once in the companion init and wraps listener, view and
 * join point in a WashOrderClosure. It hands that closure to ClickFilterHook, and the closure's
 * run calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WashOrderClickListener(val activity: CarMainActivity):View.OnClickListener {
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", WashOrderClickListener::class.java)
            onClickStaticPart= factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$initBottomMenus\$4", "android.view.View", "it", "", "void"), 712)
        }
        @JvmStatic
        fun onClickBody(washOrderClick:WashOrderClickListener, v:View, joinPoint:JoinPoint)
        {
            if((washOrderClick.activity.key_CreateOrder))
            {
                // Unlike the rapid and synthesize routes, the plate goes under the key
                // plateNumber, as it does for the pick order route.
                ARouter.getInstance().build("/Order/WashOrder")
                        .withString("plateNumber",washOrderClick.activity.plateNumber)
                        .withInt("customerId",washOrderClick.activity.customerId)
                        .navigation()
            }
            else
            {
                washOrderClick.activity.showMsg("当前用户不允许开洗车单")
            }
        }
    }

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(WashOrderClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
