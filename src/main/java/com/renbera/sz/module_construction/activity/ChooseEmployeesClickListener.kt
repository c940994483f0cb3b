/*
 * Opens the multiple-employee picker for the current schedule, routing each click through
 * ClickFilterHook before anything happens. A static join point is built once in the companion
 * initializer. onClick combines it with this listener and the view into a
 * ChooseEmployeesClickClosure, and only that closure's run reaches onClick_aroundBody0. The launch
 * matches ChooseEmployeesAgainClickListener in route, extras and request code.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ChooseEmployeesClickListener(
    private val activity: WorkshopScheduleDetailActivity
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // 点击交给 ClickFilterHook 处理，再由闭包执行 onClick_aroundBody0
        val point = Factory.makeJP(joinPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // ChooseEmployeesClickClosure casts these three entries by index, so reordering them
        // breaks the cast.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(ChooseEmployeesClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory =
                Factory(
                    "WorkshopScheduleDetailActivity.kt",
                    ChooseEmployeesClickListener::class.java
                )
            // The signature points at lambda$3 of queryWorkShopDispatchDetailById, so hook-side
            // join-point data names that activity lambda, not this class.
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$queryWorkShopDispatchDetailById\$\$inlined\$apply\$lambda\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 339
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(
            listener: ChooseEmployeesClickListener,
            view: View?,
            point: JoinPoint?
        ) {
            val activity = listener.activity
            // Uses aimAt 1 and type 2 with orderId taken from scheduleId at click time, and starts
            // for a result under SEND_WORK so the outcome comes back to the activity.
            ARouter.getInstance()
                .build("/EmpChoose/MultipleEmployees")
                .withInt("aimAt", 1)
                .withInt("orderId", activity.scheduleId)
                .withInt("type", 2)
                .navigation(activity, activity.SEND_WORK)
        }
    }
}
