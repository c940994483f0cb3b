/*
 * Opens the multiple-employee chooser for the current order from PickOrderActivity. It uses the
 * same join-point and closure hand-off to ClickFilterHook as the other click listeners.
 * onClick_aroundBody0, called from EmployeeChooseClickAjcClosure1.run, holds the routing and the
 * extras sent with it.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.set.GlobalKey
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class EmployeeChooseClick(private val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order of listener, view and join point must match the casts in
        // EmployeeChooseClickAjcClosure1.run.
        hook.clickFilterHook(EmployeeChooseClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", EmployeeChooseClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.EmployeeChooseClick",
                    "android.view.View", "it", "", "void"), 1624)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: EmployeeChooseClick, view: View?, point: JoinPoint) {
            // orderId is read from activity.id at click time. Navigating with the activity and
            // request code LET_EMPLOYEES_CHECK_CAR returns the result to its onActivityResult.
            ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                .withInt("aimAt", 1)
                .withInt("orderId", click.activity.id)
                .withInt("type", 1)
                .navigation(click.activity, GlobalKey.LET_EMPLOYEES_CHECK_CAR)
        }
    }
}
