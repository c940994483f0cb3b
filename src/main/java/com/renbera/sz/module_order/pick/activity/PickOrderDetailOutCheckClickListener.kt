/*
 * Opens the exterior check screen for a result when tapped, after the click passes through
 * ClickFilterHook. The body in onClick_aroundBody0 sends the activity's outPics and outParts as
 * extras and uses OUT_CHECK as the request code, so the activity's result handling has to match
 * that code.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.OUT_CHECK

import java.io.Serializable

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderDetailOutCheckClickListener constructor(val activity: PickOrderDetailActivity) : View.OnClickListener {
    // Clicks are routed through ClickFilterHook before the handler runs
    override fun onClick(it: View) {
        // The closure receives the listener, the view and the join point in that order.
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickFilterHook.aspectOf()
            .clickFilterHook(PickOrderDetailOutCheckClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            // Built once at class load and shared by every click.
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailOutCheckClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$start\$2", "android.view.View", "it",
                    "", "void"
                ), 446
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: PickOrderDetailOutCheckClickListener, view: View, point: JoinPoint) {
            with(listener) {
                activity.startActivityForResult(
                    Intent(activity, OutCheckActivity::class.java).apply {
                        // outPics is asserted non-null here, so it must be set before this button
                        // can be tapped; outParts is passed as it stands.
                        putExtra("loadPics", activity.outPics!! as Serializable)
                        putExtra("loadOutParts", activity.outParts as Serializable)
                    },
                    OUT_CHECK
                )
            }
        }
    }
}
