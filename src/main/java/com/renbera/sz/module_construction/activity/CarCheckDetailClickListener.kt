/*
 * Opens the /EmpChoose/MultipleEmployees route for this order and report when clicked, and expects
 * a result back in the activity. The companion prepares one static join-point part when the class
 * is initialized. Each onClick pairs that part with this listener and the view, wraps all three in
 * a closure and hands the closure to ClickFilterHook. The navigation in onClickAroundBody$advice
 * runs only if the hook proceeds.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_construction.bean.WorkShopQualityDispatchDetailResultDto

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CarCheckDetailClickListener(val dto: WorkShopQualityDispatchDetailResultDto, val activity: SendWorkDetailActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            var factory: Factory = Factory("SendWorkDetailActivity.kt", CarCheckDetailClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$queryCarCheckDetail\$\$inlined\$apply\$lambda\$1", "android.view.View", "it", "", "void"), 147)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: CarCheckDetailClickListener, it: View?, point: JoinPoint) {
            // reportId!! throws NullPointerException when the dto has no reportId. SEND_WORK is
            // passed as the request code, so the chosen result returns to the activity.
            ARouter.getInstance().build("/EmpChoose/MultipleEmployees").withInt("aimAt", 1).withInt("orderId", listener.activity.orderId).withInt("reportId", listener.dto.reportId!!).withInt("type", 3).navigation(listener.activity, listener.activity.SEND_WORK)
        }
    }

    override fun onClick(it: View?) {
        var point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(CarCheckDetailClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
