/*
 * Opens the multiple-employee picker for the schedule shown on WorkshopScheduleDetailActivity,
 * with each click first handed to ClickFilterHook. The companion builds one static join point when
 * the class loads. onClick pairs that static part with this listener and the view and wraps all
 * three in a ChooseEmployeesAgainClickClosure. The picker launch in onClick_aroundBody0 runs only
 * when that closure is run.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ChooseEmployeesAgainClickListener(
    private val activity: WorkshopScheduleDetailActivity
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // 点击交给 ClickFilterHook 处理，再由闭包执行 onClick_aroundBody0
        val point = Factory.makeJP(joinPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The closure reads its state by position, so listener, view and join point must stay in
        // this order.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(ChooseEmployeesAgainClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory(
                "WorkshopScheduleDetailActivity.kt",
                ChooseEmployeesAgainClickListener::class.java
            )
            // Declares the activity's queryWorkShopDispatchDetailById lambda as the owner of
            // onClick, so join-point data names that type, not this class.
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$queryWorkShopDispatchDetailById\$\$inlined\$apply\$lambda\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 345
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(
            listener: ChooseEmployeesAgainClickListener,
            view: View?,
            point: JoinPoint?
        ) {
            val activity = listener.activity
            // Navigates for a result with request code SEND_WORK, so any result returns to the
            // activity under that code; orderId is read from scheduleId when the click runs.
            ARouter.getInstance()
                .build("/EmpChoose/MultipleEmployees")
                .withInt("aimAt", 1)
                .withInt("orderId", activity.scheduleId)
                .withInt("type", 2)
                .navigation(activity, activity.SEND_WORK)
        }

    }
}
