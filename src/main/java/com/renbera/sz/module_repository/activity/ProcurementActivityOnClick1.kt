/*
 * Click listener that dismisses the activity's customProcess. As with the other listeners, onClick
 * packs itself, the view and an AspectJ join point into a closure for ClickFilterHook, and the
 * closure's run calls onClick_aroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ProcurementActivityOnClick1(activity:ProcurementActivity): View.OnClickListener {
    private val activity: ProcurementActivity = activity;

    // The click body runs through ClickFilterHook, which decides whether it proceeds
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The array order of listener, view and join point must match the state slots the
        // closure's run reads back.
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityOnClick1AjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart = Factory("ProcurementActivity.kt", ProcurementActivityOnClick1::class.java).let { factory ->
            factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$onClick\$1", "android.view.View", "it",
                    "", "void"), 735)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityOnClick1, it: View?, point: JoinPoint) {
            // A null customProcess makes the click do nothing.
            listener.activity.customProcess?.dismiss()
        }
    }

}
