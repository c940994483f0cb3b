/*
 * Opens the Hybrid route for the current order and report from PickOrderActivity. onClick passes a
 * closure over itself, the view and a fresh join point to ClickFilterHook. onClick_aroundBody0
 * does the navigation once that closure runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class HybridClick(val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order here must match the casts in HybridClickAjcClosure1.run.
        hook.clickFilterHook(HybridClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", HybridClick::class.java)
            // Built once when the companion is initialised and reused by every click; only makeJP
            // in onClick creates per-click data.
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.HybridClick",
                    "android.view.View", "it", "", "void"), 654)
        }

        //跳转到 Hybrid 界面
        @JvmStatic
        fun onClick_aroundBody0(click: HybridClick, view: View?, point: JoinPoint) {
            // id and reportId are read when the button is clicked, not when the listener is made.
            // navigation() has no request code, so nothing comes back through onActivityResult.
            ARouter.getInstance().build("/Hybrid/HybridActivity")
                    .withInt("orderId", click.activity.id)
                    .withInt("reportId", click.activity.reportId)
                    .navigation()
        }
    }
}
