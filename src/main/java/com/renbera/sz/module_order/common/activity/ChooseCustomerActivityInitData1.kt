/*
 * Handles a click on the activity's vehicle-recognition control. onClick does not do the work
 * itself: it packs the listener, the view and a join point into
 * ChooseCustomerActivityInitData1AjcClosure1 and passes that to ClickFilterHook. The real body,
 * onClickAroundBody0, is reached only through that closure. The body requests camera and storage
 * permissions in one call and hands the combined answer to
 * ChooseCustomerActivityInitData1Consumer.
 */
package com.renbera.sz.module_order.common.activity

import android.Manifest
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//识别车辆
internal class ChooseCustomerActivityInitData1(outer: ChooseCustomerActivity) : View.OnClickListener {
    /**
     * The owning activity; it supplies rxPermissions here and is what the consumer updates and
     * navigates from.
     */
    val outer:ChooseCustomerActivity

    init {
        this.outer = outer
    }

    override fun onClick(v: View) {
        // The join point records this listener as target and v as the argument before control
        // passes to the hook.
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(ChooseCustomerActivityInitData1AjcClosure1(arrayOf<Any>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Describes onClick once for every instance; the companion init fills it before any
         * onClick can read it.
         */
        private var ajcTjp0: JoinPoint.StaticPart? = null

        init {
            ajcPreClinit()
        }

        private fun ajcPreClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", ChooseCustomerActivityInitData1::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$initData\$1", "android.view.View",
                            "it", "", "void"), 259)
        }

        @JvmStatic
        fun onClickAroundBody0(o: ChooseCustomerActivityInitData1, view: View, point: JoinPoint) {
            // requestEachCombined emits a single Permission for all three, so the consumer's
            // accept runs once per click rather than once per permission.
            o.outer.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(ChooseCustomerActivityInitData1Consumer(o))
        }
    }

}
