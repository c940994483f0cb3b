/*
 * Handles a click that opens /Order/SynthesizeOrder through ARouter when the activity's
 * key_CreateOrder is true, and otherwise shows a message that the user may not open this order.
 * onClick builds a join point from the static part created once in the companion init and wraps
 * listener, view and join point in a SynthesizeOrderClosure. It hands that closure to
 * ClickFilterHook, and the closure's run calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SynthesizeOrderClickListener(val activity: CarMainActivity):View.OnClickListener {
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", SynthesizeOrderClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$initBottomMenus\$3", "android.view.View", "it", "", "void"), 705)
        }

        @JvmStatic
        fun onClickBody(synthesizeOrderClick:SynthesizeOrderClickListener, v:View, joinPoint:JoinPoint)
        {
            if ((synthesizeOrderClick.activity.key_CreateOrder))
            {
                // The plate number goes under the extra key carNo, the same key the rapid order
                // route uses, and customerId is sent as an Int.
                ARouter.getInstance().build("/Order/SynthesizeOrder")
                        .withString("carNo",synthesizeOrderClick.activity.plateNumber)
                        .withInt("customerId",synthesizeOrderClick.activity.customerId)
                        .navigation()
            }
            else
            {
                synthesizeOrderClick.activity.showMsg("当前用户不允许开综合单")
            }
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(SynthesizeOrderClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
