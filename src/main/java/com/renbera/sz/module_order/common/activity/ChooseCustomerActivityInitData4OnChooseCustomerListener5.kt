/*
 * Click handler created from a CustomerChooseHandler. The click goes through ClickFilterHook by
 * way of ChooseCustomerActivityInitData4OnChooseCustomerListener5AjcClosure1, which runs
 * onClickAroundBody0. The body only closes the activity's customProcess dialog when one exists; it
 * does not navigate or change any data.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ChooseCustomerActivityInitData4OnChooseCustomerListener5(outer: CustomerChooseHandler) : View.OnClickListener {
    /**
     * Used only to reach its activity's customProcess.
     */
    private val outer:CustomerChooseHandler

    init {
        this.outer = outer
    }

    override fun onClick(v: View) {
        // Listener and view are captured in the join point so the hook sees this click as the
        // target.
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(ChooseCustomerActivityInitData4OnChooseCustomerListener5AjcClosure1(arrayOf<Any>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Shared static description of onClick, set once in the companion init before any click.
         */
        private var ajcTjp0: JoinPoint.StaticPart? = null

        init {
            ajcPreClinit()
        }

        private fun ajcPreClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", ChooseCustomerActivityInitData4OnChooseCustomerListener5::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$initData\$4\$onChooseCustomerListener\$5",
                            "android.view.View", "it", "", "void"), 379)
        }

        @JvmStatic
        fun onClickAroundBody0(o: ChooseCustomerActivityInitData4OnChooseCustomerListener5, view: View, point: JoinPoint) {
            // customProcess may be null, so dismiss is called only when a dialog exists; otherwise
            // the click does nothing.
            if (o.outer.activity.customProcess != null)
                o.outer.activity.customProcess!!.dismiss()
        }
    }

}
