/*
 * Handles a second click source on the activity with the same flow as
 * ChooseCustomerActivityInitData1. onClick builds a join point, wraps the listener, the view and
 * that join point in ChooseCustomerActivityInitData2AjcClosure1, and hands the closure to
 * ClickFilterHook. The body in onClickAroundBody0 runs only through that closure. It requests
 * camera and storage permissions together and passes the outcome to
 * ChooseCustomerActivityInitData2Consumer.
 */
package com.renbera.sz.module_order.common.activity

import android.Manifest
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ChooseCustomerActivityInitData2(outer: ChooseCustomerActivity) : View.OnClickListener {
    /**
     * Owning activity; the consumer reaches it through this field to set byScan, navigate and show
     * messages.
     */
    val outer:ChooseCustomerActivity

    init {
        this.outer = outer
    }

    override fun onClick(v: View) {
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        // The closure's array order (listener, view, join point) must match the casts in
        // ChooseCustomerActivityInitData2AjcClosure1.run.
        ClickFilterHook.aspectOf().clickFilterHook(ChooseCustomerActivityInitData2AjcClosure1(arrayOf<Any>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Static description of onClick, created once in the companion init below and reused by
         * every click.
         */
        private var ajcTjp0: JoinPoint.StaticPart? = null

        init {
            ajcPreClinit()
        }

        private fun ajcPreClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", ChooseCustomerActivityInitData2::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$initData\$2", "android.view.View",
                            "it", "", "void"), 274)
        }

        @JvmStatic
        fun onClickAroundBody0(o: ChooseCustomerActivityInitData2, view: View, point: JoinPoint) {
            // One combined Permission is emitted for the three requests, so accept runs once per
            // click.
            o.outer.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(ChooseCustomerActivityInitData2Consumer(o))
        }
    }
}
