/*
 * Answers a click by passing a fixed no-staff message to the activity's showMsg, but only through
 * ClickFilterHook. onClick builds a fresh join point, packs it with the listener and view into a
 * NoStaffTipClickClosure3, and hands the linked join point to the hook. If the hook proceeds, the
 * closure's run calls onClickAroundBody, which does the actual work.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class NoStaffTipClickListener3(private val activity: WashActivity) : View.OnClickListener {

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashActivity.kt", NoStaffTipClickListener3::class.java)
            // Built once when the class is initialised and shared by every instance; only the join
            // point in onClick is created per click.
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashActivity\$queryAdvisers\$5", "android.view.View", "it", "",
                            "void"), 718)
        }

        @JvmStatic
        fun onClickAroundBody(listener: NoStaffTipClickListener3, view: View?, point: JoinPoint) {
            listener.activity.showMsg("未添加员工，请前往PC端添加");
        }
    }

    // The click body only runs when ClickFilterHook lets it proceed
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // linkClosureAndJoinPoint attaches the closure to the join point taken from the last slot
        // of state and returns it as a ProceedingJoinPoint, so point must stay last in the array.
        hook.clickFilterHook(NoStaffTipClickClosure3(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
