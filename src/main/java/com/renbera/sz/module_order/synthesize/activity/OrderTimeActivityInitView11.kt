/*
 * Handles a tap that only dismisses the customProcess dialog of the activity, which it reaches
 * through the owning OrderRefreshClickListener. onClick packs itself, the view and a join point
 * into a closure and passes it to ClickFilterHook, whose advice decides when onClickBody runs.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderTimeActivityInitView11(internal val owner: OrderRefreshClickListener) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Routes the click through the click filter aspect before running the body
        val joinPoint = Factory.makeJP(clickPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(OrderTimeActivityInitView11AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once in the companion's init block, so the first tap already has a static part to
         * build its join point from.
         */
        private var clickPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OrderTimeActivity.kt", OrderTimeActivityInitView11::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$initView\$1\$1", "android.view.View", "it", "", "void"), 809)
        }

        @JvmStatic
        fun onClickBody(listener: OrderTimeActivityInitView11, it: View?, joinPoint: JoinPoint) {
            listener.owner.activity.customProcess?.dismiss()
        }
    }
}
