/*
 * Click listener that selects checkbox state 2 and sets ifOpenTax to 1 with taxType 2, next to the
 * siblings using 0 with 0 and 1 with 3. onClick does no work itself: it packs itself, the view and
 * an AspectJ join point into a closure for ClickFilterHook. The closure's run then calls
 * onClick_aroundBody0, which makes those assignments.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ProcurementActivityInitListener3(activity: ProcurementActivity) : View.OnClickListener {
    private val activity: ProcurementActivity = activity;

    // The click body runs through ClickFilterHook, which decides whether it proceeds
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The array order of listener, view and join point must match the state slots the
        // closure's run reads back.
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityInitListener3AjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once for the class and shared by every click as the join point's static
         * description.
         */
        private val onClickStaticPart: JoinPoint.StaticPart = Factory("ProcurementActivity.kt", ProcurementActivityInitListener3::class.java).let { factory ->
            factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$initListener\$3", "android.view.View",
                    "it", "", "void"), 484)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityInitListener3, it: View?, point: JoinPoint) {
            listener.activity.setCheckBoxState(2);
            listener.activity.ifOpenTax = 1;
            listener.activity.taxType = 2;
        }
    }
}
