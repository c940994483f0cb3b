/*
 * Click listener that sends each tap through ClickFilterHook, then dismisses the activity's
 * customProcess dialog and asks the activity to withdraw the order. The static join-point part is
 * made once in the companion init. Each onClick makes a join point from it, packs the listener,
 * the view and the join point into an array, and hands a linked closure to the hook. Both actions
 * run only when the hook proceeds.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.view.CustomProgress
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RapidOrderTimeActivity_onClick_2(private val activity: RapidOrderTimeActivity) : View.OnClickListener {
    companion object {
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivity_onClick_2::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$onClick\$2", "android.view.View", "it", "", "void"), 2474)
        }

        @JvmStatic
        fun onClick_aroundBody0(o: RapidOrderTimeActivity_onClick_2, it: View, joinPoint: JoinPoint) {
            val customProcess: CustomProgress? = o.activity.customProcess
            customProcess?.dismiss()
            // This runs after the dismiss step, whether or not customProcess was null, so the
            // withdrawal does not depend on the dialog existing.
            o.activity.withdrawOrder()
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, joinPoint)
        // 交给ClickFilterHook过滤点击后再执行
        hook.clickFilterHook(RapidOrderTimeActivity_onClick_2_AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
