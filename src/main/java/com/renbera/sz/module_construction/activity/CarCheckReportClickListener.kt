/*
 * Opens the /Hybrid/HybridActivity route with the activity's orderId and the stored reportId when
 * clicked. onClick only builds a join point from the companion's static part and wraps the
 * listener, view and point in a closure. It gives that closure to ClickFilterHook, which decides
 * whether the advice body runs.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CarCheckReportClickListener(val reportId: Int, val activity: SendWorkDetailActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            var factory: Factory = Factory("SendWorkDetailActivity.kt", CarCheckReportClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$queryCarCheckDetail\$\$inlined\$apply\$lambda\$2", "android.view.View", "it", "", "void"), 166)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: CarCheckReportClickListener, it: View?, point: JoinPoint) {
            // navigation() is called with no context or request code, so nothing is returned to
            // the activity. orderId is read from the activity at click time, not at construction.
            ARouter.getInstance().build("/Hybrid/HybridActivity").withInt("orderId", listener.activity.orderId).withInt("reportId", listener.reportId).navigation()
        }
    }

    override fun onClick(it: View?) {
        var point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(CarCheckReportClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
