/*
 * Opens the hybrid page for one WorkCarProject's report, with each click first going through
 * ClickFilterHook. The companion prepares a static join point once per class load. onClick adds
 * this listener and the view and wraps them in a HybridClickClosure for the hook. The navigation
 * in onClick_aroundBody0 happens only when that closure is run, and only for a project with a
 * positive reportId.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_construction.bean.WorkCarProject
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class HybridClickListener(
    private val project: WorkCarProject,
    private val activity: WorkshopScheduleDetailActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 点击交给 ClickFilterHook 处理，再由闭包执行 onClick_aroundBody0
        val point = Factory.makeJP(joinPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // HybridClickClosure casts state[0..2] to listener, View and JoinPoint, so this order is
        // required.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(HybridClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory =
                Factory("WorkshopScheduleDetailActivity.kt", HybridClickListener::class.java)
            // Names lambda$2 of the activity's queryWorkShopDispatchDetailById as the declaring
            // type, so join-point data reports that type.
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$queryWorkShopDispatchDetailById\$\$inlined\$apply\$lambda\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 331
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(
            listener: HybridClickListener,
            view: View?,
            point: JoinPoint?
        ) {
            val activity = listener.activity
            // A null or non-positive reportId skips navigation silently; for example, reportId 0
            // does nothing, while reportId 12 opens the page with reportId 12 and orderId set to
            // scheduleId.
            listener.project.reportId?.takeIf { it > 0 }?.let {
                ARouter.getInstance()
                    .build("/Hybrid/HybridActivity")
                    .withInt("orderId", activity.scheduleId)
                    .withInt("reportId", it)
                    .navigation()
            }
        }

    }
}
