/*
 * Handles a tap that dismisses the customProcess dialog, clears the activity's key values and
 * calls start(). It reaches the activity through the owning OrderRefreshClickListener and is
 * routed through ClickFilterHook by the same closure pattern as the other listeners.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderTimeActivityInitView12(internal val owner: OrderRefreshClickListener) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Routes the click through the click filter aspect before running the body
        val joinPoint = Factory.makeJP(clickPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(OrderTimeActivityInitView12AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Filled once during companion initialisation, before any tap.
         */
        private var clickPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OrderTimeActivity.kt", OrderTimeActivityInitView12::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$initView\$1\$2", "android.view.View", "it", "", "void"), 812)
        }

        @JvmStatic
        fun onClickBody(listener: OrderTimeActivityInitView12, it: View?, joinPoint: JoinPoint) {
            listener.owner.activity.customProcess?.dismiss()
            // The calls run in a fixed order: dismissal, then clearing, then start. Reordering
            // them would let start run before the values are cleared.
            listener.owner.activity.clearKeyValue()
            listener.owner.activity.start()
        }
    }
}
