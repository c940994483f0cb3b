/*
 * Opens the /Query/SelectCar screen after setting SELECT_CAR_INFO_FROM to 4 on the activity.
 * onClick hands the listener, view and JoinPoint to ClickFilterHook in a
 * PickOrderDetailSelectCarClickListenerAjcClosure1, and both steps happen in onClick_aroundBody0
 * only when that closure runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderDetailSelectCarClickListener constructor(activity: PickOrderDetailActivity):
    View.OnClickListener {
    private val activity: PickOrderDetailActivity
    init {
        this.activity = activity
    }

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(PickOrderDetailSelectCarClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailSelectCarClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailSelectCarClickListener", "android.view.View", "it", "", "void"), 271)
        }

        @JvmStatic fun onClick_aroundBody0(listener: PickOrderDetailSelectCarClickListener, it: View?, joinPoint: JoinPoint) {
            // The field is written before navigation, so it already holds 4 when the select car
            // screen opens. navigation() here passes no context or request code.
            listener.activity.SELECT_CAR_INFO_FROM = 4
            ARouter.getInstance().build("/Query/SelectCar").navigation()
        }
    }
}
