/*
 * Shows the activity's sendDialog and opens the hybrid route with the wash order id and report id
 * read from the activity. onClick builds a join point from the companion's static part and packs
 * itself, the view and the join point into WashDetailReportClickListenerClosure. It then passes
 * that closure to ClickFilterHook, which decides whether onClick_aroundBody0 runs.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WashDetailReportClickListener(internal val activity: WashDetailActivity) : View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailReportClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                933)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailReportClickListener, view: View?, point: JoinPoint?) {
            // The safe call skips the dialog when sendDialog is null; the route is opened either
            // way.
            o.activity.sendDialog?.show()
            // navigation() with no activity or request code starts the route without a result
            // coming back to this screen.
            ARouter.getInstance()
                .build("/Hybrid/HybridActivity")
                .withInt("orderId" , o.activity.washOrderId)
                .withInt("reportId" , o.activity.reportId)
                .navigation()
        }
    }

    override fun onClick(v: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        // The state array order this, v, point must match the indices WashDetailReportClickListenerClosure.run
        // casts.
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailReportClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
