/*
 * On click, moves from WashActivity to PayActivity. It dismisses customProcess, passes the wash
 * order id and customer info as extras, starts PayActivity and finishes WashActivity. The work
 * sits in onClickAroundBody0, which is reached through PayClickOpenPayListenerAjcClosure1 once
 * ClickFilterHook runs the closure.
 */
package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.common.activity.PayActivity

import java.io.Serializable

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PayClickOpenPayListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click body runs through ClickFilterHook
        var args = arrayOfNulls<Any>(3)
        args[0] = this
        args[1] = v
        args[2] = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(PayClickOpenPayListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("WashActivity.kt", PayClickOpenPayListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashActivity\$btnPayOnClick\$2", "android.view.View", "it", "", "void"), 153)
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: PayClickOpenPayListener, v: View?, joinPoint: JoinPoint) {
            listener.activity.customProcess?.dismiss()
            val intent = Intent(listener.activity, PayActivity::class.java)
            intent.putExtra("orderId", listener.activity.washOrderId)
            // The cast selects putExtra's Serializable overload. A null cusInfo is stored as a
            // null extra, and a non-Serializable value makes the cast throw ClassCastException.
            intent.putExtra("customerInfo", listener.activity.cusInfo as Serializable?)
            listener.activity.startActivity(intent)
            // finish comes after startActivity, so PayActivity replaces this screen instead of
            // sitting above it.
            listener.activity.finish()
        }
    }
}
