/*
 * Answers a click by opening the /EmpChoose/MultipleEmployees route for a result, seeded with the
 * current text of the activity's salePeo view, but only through ClickFilterHook. onClick creates a
 * join point per click from the shared static part and wraps it with the listener and view in a
 * SalePeoClickClosure. If the hook proceeds, that closure's run calls onClickAroundBody, which
 * does the navigation.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.module_order.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SalePeoClickListener(private val activity: WashActivity) : View.OnClickListener {

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("WashActivity.kt", SalePeoClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.wash.activity.WashActivity\$queryAdvisers\$1", "android.view.View", "it", "",
                            "void"), 673)
        }

        @JvmStatic
        fun onClickAroundBody(listener: SalePeoClickListener, view: View?, point: JoinPoint) {
            // ARouter's navigation with an activity and request code starts the route for a
            // result, so the result comes back to WashActivity tagged
            // GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES. choosePeople carries the salePeo text
            // trimmed, e.g. " x " is sent as "x", and an empty view sends "". The activity layout
            // must contain a TextView with id salePeo, or the lookup fails.
            ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                    .withString("choosePeople", listener.activity.findViewById<TextView>(R.id.salePeo).text.toString().trim())
                    .navigation(listener.activity, GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES);
        }
    }

    // The click body only runs when ClickFilterHook lets it proceed
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // linkClosureAndJoinPoint attaches the closure to the join point in the last slot of state
        // and returns it as a ProceedingJoinPoint, so point must stay last.
        hook.clickFilterHook(SalePeoClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
