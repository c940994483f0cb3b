/*
 * Shows the adviser dialog on the schedule detail screen when the activity has employee groups,
 * and otherwise shows a toast. Each click goes to ClickFilterHook first as a
 * ShowAdvisersClickClosure built from this listener, the view and a join point. That join point
 * comes from a static part the companion prepares once. onClick_aroundBody0 runs only when the
 * closure is run.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShowAdvisersClickListener(
    private val activity: WorkshopScheduleDetailActivity
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // 点击交给 ClickFilterHook 处理，再由闭包执行 onClick_aroundBody0
        val point = Factory.makeJP(joinPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // ShowAdvisersClickClosure casts by index, so the order listener, view, point must not
        // change.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(ShowAdvisersClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory =
                Factory("WorkshopScheduleDetailActivity.kt", ShowAdvisersClickListener::class.java)
            // Declares the activity's initData listener as the owner of onClick, so join-point
            // data names that type.
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$initData\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 74
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(
            listener: ShowAdvisersClickListener,
            view: View?,
            point: JoinPoint?
        ) {
            val activity = listener.activity
            // A null groups falls through to the toast; a non-empty list, for example of 3
            // entries, opens the dialog, and an empty list also falls through to the toast.
            if (activity.groups != null) {
                val groups = activity.groups
                if (groups == null || groups.size != 0) {
                    // Set before showAdvisersDialog is called, so anything that reads the flag
                    // during the dialog already sees true.
                    activity.ifClickBtn = true
                    activity.showAdvisersDialog()
                    return
                }
            }
            // Reached when groups is null or empty; the message says no employees were added and
            // directs the user to add them on the PC side.
            activity.showToast("未添加员工，请前往PC端添加")
        }

    }
}
