/*
 * Closes the schedule detail screen when its back control is clicked, with the click first routed
 * through ClickFilterHook. onClick builds a runtime join point from the static part prepared once
 * in the companion, then packs it with this listener and the view into a BackClickClosure. The
 * hook receives that closure, and the back action in onClick_aroundBody0 is reached only through
 * the closure's run.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BackClickListener(private val activity: WorkshopScheduleDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 点击交给 ClickFilterHook 处理，再由闭包执行 onClick_aroundBody0
        val point = Factory.makeJP(joinPoint, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Keep the order listener, view, point, because BackClickClosure casts state[0], state[1]
        // and state[2] to exactly these types.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(BackClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory =
                Factory("WorkshopScheduleDetailActivity.kt", BackClickListener::class.java)
            // The signature names the activity's initView listener as the declaring type, so
            // join-point data reports that type rather than this class.
            joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity\$initView\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 56
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(
            listener: BackClickListener,
            view: View?,
            point: JoinPoint?
        ) {
            // Uses the activity's own back handling.
            listener.activity.onBackPressed()
        }

    }
}
