/*
 * Handles a tap whose only effect is closing the activity's customProcess dialog. It is routed
 * through ClickFilterHook like the other listeners: onClick packs itself, the view and a join
 * point into a closure, and onClickBody runs when the advice proceeds it.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderTimeActivityCheckServiceRecordStatusSuccess3(internal val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Routes the click through the click filter aspect before running the body
        val joinPoint = Factory.makeJP(clickPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(OrderTimeActivityCheckServiceRecordStatusSuccess3AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once in the companion's init block, so it is ready before the first tap builds a
         * join point from it.
         */
        private var clickPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OrderTimeActivity.kt", OrderTimeActivityCheckServiceRecordStatusSuccess3::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$checkServiceRecordStatusSuccess\$3", "android.view.View", "it", "", "void"), 4475)
        }

        @JvmStatic
        fun onClickBody(listener: OrderTimeActivityCheckServiceRecordStatusSuccess3, it: View?, joinPoint: JoinPoint) {
            // The view and join point are unused, and a null customProcess makes this a no-op.
            listener.activity.customProcess?.dismiss()
        }
    }
}
