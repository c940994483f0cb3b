/*
 * Handles a click on WashActivity by opening the /EmpChoose/MultipleEmployees route for the
 * current washOrderId. As in the other listeners here, onClick wraps its body in
 * CheckCarClickListenerAjcClosure1 and hands the closure to ClickFilterHook. Only the closure's
 * run reaches onClickAroundBody0.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import com.renbera.sz.baselibs.set.GlobalKey
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CheckCarClickListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click body runs through ClickFilterHook
        var args = arrayOfNulls<Any>(3)
        args[0] = this
        args[1] = v
        args[2] = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(CheckCarClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("WashActivity.kt", CheckCarClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashActivity\$createWashSuccess\$1", "android.view.View", "it", "", "void"), 1196)
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: CheckCarClickListener, v: View?, joinPoint: JoinPoint) {
            // Navigating with an activity and a request code starts the route for a result. The
            // answer returns to WashActivity under GlobalKey.LET_EMPLOYEES_CHECK_CAR. This caller
            // always sends aimAt 1 and type 3.
            ARouter.getInstance().build("/EmpChoose/MultipleEmployees").withInt("aimAt", 1).withInt("orderId", listener.activity.washOrderId).withInt("type", 3).navigation(listener.activity, GlobalKey.LET_EMPLOYEES_CHECK_CAR)
        }
    }
}
