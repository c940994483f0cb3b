/*
 * Sends a click from the fragment's popup through the ClickFilterHook aspect and, if the aspect
 * lets it run, opens the employee chooser through ARouter. onClick builds the join point from the
 * static part made once at class load. It wraps that join point, the listener and the view in an
 * EmployeeChooseClickClosure.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

public class EmployeeChooseClickListener(private final val fragment: OrderFragment) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The click body is run through the ClickFilterHook aspect
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(EmployeeChooseClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        @JvmStatic
        public fun onClickBody(listener: EmployeeChooseClickListener, view: View?, joinPoint: JoinPoint?) {
            // The current pickPeople text is passed as choosePeople. If pickPeople is null,
            // toString on the null text gives the string "null". navigation is started from the
            // fragment's activity with CHOOSE_EMPLOYEES as the request code.
            ARouter.getInstance().build("/EmpChoose/MultipleEmployees").withString("choosePeople", listener.fragment.pickPeople?.text.toString().trim()).withInt("aimAt", 2).navigation(listener.fragment.activity, listener.fragment.CHOOSE_EMPLOYEES)
        }

        private fun preClinit() {
            val factory = Factory("OrderFragment.kt", EmployeeChooseClickListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.OrderFragment\u0024initMoreWindow\u00241", "android.view.View", "it", "", "void"), 796)
        }
    }
}
