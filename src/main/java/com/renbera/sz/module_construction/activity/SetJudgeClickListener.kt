/*
 * Sends the repair-dispatch button tap through an AspectJ join point, so ClickFilterHook decides
 * whether the real work runs. onClick packs the listener, the view and a join point into
 * SetJudgeClickClosure and hands it to the aspect. The work itself is in onClick_aroundBody0,
 * which checks the activity's permission and maintain list before opening the employee chooser.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 维修派工按钮点击监听
 * @param activity WorkshopScheduleDetailActivity
 */
internal class SetJudgeClickListener(private val activity: WorkshopScheduleDetailActivity): View.OnClickListener {

    /**
     * The body runs through SetJudgeClickClosure, only if ClickFilterHook proceeds it.
     */
    override fun onClick(it: View) {
        // The join point joins the shared static part with this call's target and its view
        // argument.
        val point = Factory.makeJP(joinPoint, this, this, it)
        val args = arrayOf<Any?>(this, it, point)
        ClickFilterHook.aspectOf().clickFilterHook(SetJudgeClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once by preClinit when the class is initialized, so every click reuses the same
         * static part.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WorkshopScheduleDetailActivity.kt", SetJudgeClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$setJudgeClick\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 160
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: SetJudgeClickListener, it: View?, point: JoinPoint?) {
            val activity = listener.activity
            // The !! throws if key 486 is missing from workPermissions; a false entry only shows
            // the no-permission message.
            if (activity.workPermissions[486]!!){
                //维修派工前判断下是否有工项
                if (activity.maintainList != null && activity.maintainList!!.size >= 1) {
                    // Reached only when the list is non-null and holds at least one item. The
                    // chooser opens with aimAt 3, and its result comes back to the activity under
                    // request code 707.
                    activity.ifClickBtn = true
                    ARouter.getInstance()
                        .build("/EmpChoose/MultipleEmployees")
                        .withInt("aimAt", 3)
                        .navigation(activity, 707)
                } else {
                    activity.showMsg("请添加维修派工项目")
                }
            } else {
                activity.showMsg("您无权操作!")
            }
        }
    }
}
