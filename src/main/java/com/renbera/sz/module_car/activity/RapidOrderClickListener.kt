/*
 * Handles a click on the rapid order entry: if the activity's key_CreateOrder is true it opens
 * /Order/SynthesizeRapidOrder through ARouter, and otherwise it shows a refusal message. onClick
 * builds a join point from the static part made once in the companion init and wraps listener,
 * view and join point in a RapidOrderClosure. It hands that closure to ClickFilterHook, and the
 * closure's run calls onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RapidOrderClickListener(val activity: CarMainActivity):View.OnClickListener {
    companion object
    {
        private val onClickStaticPart:JoinPoint.StaticPart

        init {
            val factory = Factory("CarMainActivity.kt", RapidOrderClickListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarMainActivity\$initBottomMenus\$1", "android.view.View", "it", "", "void"), 693)
        }

        @JvmStatic
        fun onClickBody(rapidOrderClick:RapidOrderClickListener, v:View, joinPoint:JoinPoint)
        {
            if ((rapidOrderClick.activity.key_CreateOrder))
            {
                // The plate is sent under the key carNo, not plateNumber as the pick and wash
                // routes use, together with customerId.
                ARouter.getInstance().build("/Order/SynthesizeRapidOrder")
                        .withString("carNo",rapidOrderClick.activity.plateNumber)
                        .withInt("customerId",rapidOrderClick.activity.customerId)
                        .navigation()
            }
            else
            {
                rapidOrderClick.activity.showMsg("当前用户不允许开工时快速单")
            }
        }
    }
    override fun onClick(v: View)
    {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(RapidOrderClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
