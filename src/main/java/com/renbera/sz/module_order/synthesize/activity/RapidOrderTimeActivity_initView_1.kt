/*
 * Click listener that sends each tap through ClickFilterHook before calling the activity's
 * onBackPressed. The static join-point part is built once in the companion init. Each onClick
 * makes a join point from it, packs the listener, the view and the join point into an array, and
 * hands a linked closure to the hook. onClick_aroundBody0 runs only when the hook proceeds.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RapidOrderTimeActivity_initView_1(private val activity: RapidOrderTimeActivity) : View.OnClickListener {
    companion object {
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivity_initView_1::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$initView\$1", "android.view.View", "it", "", "void"), 733)
        }

        @JvmStatic
        fun onClick_aroundBody0(o: RapidOrderTimeActivity_initView_1, it: View, joinPoint: JoinPoint) {
            o.activity.onBackPressed()
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // The slot order (listener, view, join point) must match the casts in
        // RapidOrderTimeActivity_initView_1_AjcClosure1.
        val os = arrayOf<Any?>(this, it, joinPoint)
        // 交给ClickFilterHook过滤点击后再执行
        hook.clickFilterHook(RapidOrderTimeActivity_initView_1_AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
