/*
 * Closes the activity's customProcess dialog when tapped and does nothing else. onClick creates a
 * join point with the view as its argument, packs the listener, view and point into a
 * DismissProgressOnlyClosure and passes it to ClickFilterHook. The closure's run then calls
 * onClickBody.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 只消失弹框点击事件
 */
internal class DismissProgressOnlyClickListener(private val listener: ItemChildClickListener) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val point = Factory.makeJP(STATIC_PART, this, this, view)
        // 点击事件交给 ClickFilterHook 切面过滤后再执行
        ClickFilterHook.aspectOf().clickFilterHook(
            DismissProgressOnlyClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val STATIC_PART: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", DismissProgressOnlyClickListener::class.java)
            STATIC_PART = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setItemChildListener\$1\$6",
                    "android.view.View", "it", "", "void"
                ), 1938
            )
        }

        @JvmStatic
        fun onClickBody(clickListener: DismissProgressOnlyClickListener, view: View, point: JoinPoint) {
            with(clickListener) {
                // With customProcess null the ?. call skips dismiss, so the tap then has no
                // effect.
                listener.activity.customProcess?.dismiss()
            }
        }
    }
}
