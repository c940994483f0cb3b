/*
 * Opens the hybrid page at /Hybrid/HybridActivity, passing the activity's pickOrderId as orderId
 * and the current report id as reportId. onClick does not navigate itself. It packs the listener,
 * the view and a JoinPoint into a NewCheckReportAfterClickListenerAjcClosure1 and hands that to
 * ClickFilterHook. The navigation in onClick_aroundBody0 happens only when that closure's run is
 * invoked. `ajc$tjp_0` is set in the companion initializer, so it exists before any instance can
 * build a JoinPoint from it.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * reportId is an IntRef rather than an Int. The value sent is whatever its holder last stored in
 * element, not the value at construction time.
 */
internal class NewCheckReportAfterClickListener constructor(private val activity: PickOrderDetailActivity, private val reportId: Ref.IntRef):
    View.OnClickListener {

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        // The array order this, view, point must match slots 0, 1 and 2, which the closure casts
        // back in run.
        hook.clickFilterHook(NewCheckReportAfterClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", NewCheckReportAfterClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.NewCheckReportAfterClickListener", "android.view.View", "it", "", "void"), 698)
        }

        @JvmStatic fun onClick_aroundBody0(listener: NewCheckReportAfterClickListener, it: View?, joinPoint: JoinPoint) {
            // Both ids are read when the body runs, not when the listener is built.
            ARouter.getInstance().build("/Hybrid/HybridActivity")
                .withInt("orderId", listener.activity.pickOrderId)
                .withInt("reportId", listener.reportId.element)
                .navigation()
        }
    }
}
