/*
 * Opens SendWorkDetailActivity for the current schedule when a project row's report control is
 * clicked, passing the click through ClickFilterHook first. The companion builds the static join
 * point once. onClick wraps it, this listener and the view in a ReportDetailClickClosure. The
 * screen starts only when that closure runs onClick_aroundBody0 and the project has a positive
 * reportId.
 */
package com.renbera.sz.module_construction.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_construction.bean.WorkCarProject
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ReportDetailClickListener(
    private val project: WorkCarProject,
    private val activity: WorkshopScheduleDetailActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 点击交给 ClickFilterHook 处理，再由闭包执行 onClick_aroundBody0
        val point = Factory.makeJP(joinPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Order matters: ReportDetailClickClosure casts these entries by index as listener, view,
        // join point.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(ReportDetailClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory =
                Factory("WorkshopScheduleDetailActivity.kt", ReportDetailClickListener::class.java)
            // The signature names lambda$1 of queryWorkShopDispatchDetailById as owner, so
            // join-point data reports that activity lambda rather than this class.
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$queryWorkShopDispatchDetailById\$\$inlined\$apply\$lambda\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 323
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(
            listener: ReportDetailClickListener,
            view: View?,
            point: JoinPoint?
        ) {
            val activity = listener.activity
            // reportId only decides whether to open the screen and is not put into the intent; for
            // example, reportId null or -1 does nothing, while 5 opens it with orderId =
            // scheduleId.
            listener.project.reportId?.takeIf { it > 0 }?.let {
                val intent = Intent(activity, SendWorkDetailActivity::class.java)
                intent.putExtra("orderId", activity.scheduleId)
                // Passes type 1 as the only other extra, so the detail screen is keyed by schedule
                // id and this type.
                intent.putExtra("type", 1)
                activity.startActivity(intent)
            }
        }

    }
}
