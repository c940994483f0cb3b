/*
 * Handles a tap that closes the customProcess dialog and then starts payment on the activity. It
 * uses the same ClickFilterHook routing as the other listeners, and the closure carries the
 * listener, view and join point on to onClickBody.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderTimeActivityCheckServiceRecordStatusSuccess4(internal val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Routes the click through the click filter aspect before running the body
        val joinPoint = Factory.makeJP(clickPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(OrderTimeActivityCheckServiceRecordStatusSuccess4AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once during companion initialisation, before any onClick uses it.
         */
        private var clickPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OrderTimeActivity.kt", OrderTimeActivityCheckServiceRecordStatusSuccess4::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$checkServiceRecordStatusSuccess\$4", "android.view.View", "it", "", "void"), 4478)
        }

        @JvmStatic
        fun onClickBody(listener: OrderTimeActivityCheckServiceRecordStatusSuccess4, it: View?, joinPoint: JoinPoint) {
            // Dismissal comes first, so the dialog is gone before orderPayClick runs; when
            // customProcess is null, only the payment step happens.
            listener.activity.customProcess?.dismiss()
            listener.activity.orderPayClick()
        }
    }
}
