/*
 * Dismisses WashActivity's customProcess on click and does nothing if that field is null. onClick
 * routes the work through PayClickDismissListenerAjcClosure1 and ClickFilterHook, and
 * onClickAroundBody0 holds the body. Unlike PayClickOpenPayListener, it leaves the activity open
 * and starts nothing.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PayClickDismissListener(private val activity: WashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click body runs through ClickFilterHook
        var args = arrayOfNulls<Any>(3)
        args[0] = this
        args[1] = v
        args[2] = Factory.makeJP(onClickStaticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(PayClickDismissListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("WashActivity.kt", PayClickDismissListener::class.java)
            // The static part names WashActivity$btnPayOnClick$1 and PayClickOpenPayListener names
            // $2, so the two btnPayOnClick listeners keep distinct join points.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashActivity\$btnPayOnClick\$1", "android.view.View", "it", "", "void"), 151)
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: PayClickDismissListener, v: View?, joinPoint: JoinPoint) {
            listener.activity.customProcess?.dismiss()
        }
    }
}
