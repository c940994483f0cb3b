/*
 * Click listener that sends each tap through ClickFilterHook and then dismisses the activity's
 * customProcess dialog. The static join-point part is made once in the companion init. Each
 * onClick makes a join point from it, packs the listener, the view and the join point into an
 * array, and hands a linked closure to the hook. The dismissal in onClick_aroundBody0 happens only
 * when the hook proceeds.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RapidOrderTimeActivity_onClick_1(val activity: RapidOrderTimeActivity) : View.OnClickListener {
    companion object {
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivity_onClick_1::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$onClick\$1", "android.view.View", "it", "", "void"), 2471)
        }

        @JvmStatic
        fun onClick_aroundBody0(o: RapidOrderTimeActivity_onClick_1, it: View, joinPoint: JoinPoint) {
            // customProcess is read at click time and may be null, in which case nothing is
            // dismissed.
            val customProcess = o.activity.customProcess
            customProcess?.dismiss()
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, joinPoint)
        // 交给ClickFilterHook过滤点击后再执行
        hook.clickFilterHook(RapidOrderTimeActivity_onClick_1_AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
