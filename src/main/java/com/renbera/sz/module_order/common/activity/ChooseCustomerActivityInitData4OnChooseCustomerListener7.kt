/*
 * Click handler created from a CustomerChooseHandler, parallel to
 * ChooseCustomerActivityInitData4OnChooseCustomerListener5. The click is routed through
 * ClickFilterHook via ChooseCustomerActivityInitData4OnChooseCustomerListener7AjcClosure1 to
 * onClickAroundBody0. The body's only effect is closing the activity's customProcess dialog, and
 * only if that dialog exists.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ChooseCustomerActivityInitData4OnChooseCustomerListener7(outer: CustomerChooseHandler) : View.OnClickListener {
    /**
     * Gives access to the activity whose customProcess this click may close.
     */
    private val outer:CustomerChooseHandler

    init {
        this.outer = outer
    }

    override fun onClick(v: View) {
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        // The closure carries listener, view and join point in the order its run method casts
        // them.
        ClickFilterHook.aspectOf().clickFilterHook(ChooseCustomerActivityInitData4OnChooseCustomerListener7AjcClosure1(arrayOf<Any>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Static description of onClick, created once in the companion init and read on each
         * click.
         */
        private var ajcTjp0: JoinPoint.StaticPart? = null

        init {
            ajcPreClinit()
        }

        private fun ajcPreClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", ChooseCustomerActivityInitData4OnChooseCustomerListener7::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$initData\$4\$onChooseCustomerListener\$7",
                            "android.view.View", "it", "", "void"), 424)
        }

        @JvmStatic
        fun onClickAroundBody0(o: ChooseCustomerActivityInitData4OnChooseCustomerListener7, view: View, point: JoinPoint) {
            // Skips dismiss when no customProcess dialog has been created, leaving the click
            // without effect.
            if (o.outer.activity.customProcess != null)
                o.outer.activity.customProcess!!.dismiss()
        }
    }

}
