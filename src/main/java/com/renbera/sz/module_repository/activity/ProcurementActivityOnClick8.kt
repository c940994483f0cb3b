/*
 * Routes a click through ClickFilterHook instead of running its body inline. onClick packs the
 * listener, the view and a join point built from the static tjp0 into a closure; the closure's run
 * calls onClick_aroundBody0, which dismisses the activity's customProcess and then calls
 * getShowInvoice. tjp0 is assigned once when the companion initializes, so it is set before any
 * click can read it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ProcurementActivityOnClick8(val activity: ProcurementActivity) : View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var tjp0: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ProcurementActivity.kt", ProcurementActivityOnClick8::class.java)
            // The join point names ProcurementActivity$onClick$8 as the declaring type, so that is
            // the name the aspect sees.
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$onClick\$8",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                789
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityOnClick8, it: View, joinPoint: JoinPoint) {
            // When customProcess is null the dismiss is skipped, and getShowInvoice below still
            // runs.
            listener.activity.customProcess?.dismiss()
            listener.activity.getShowInvoice()
        }
    }

    override fun onClick(it: View) {
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityOnClick8AjcClosure1(arrayOf(this, it, Factory.makeJP(
                tjp0, this, this, it))).linkClosureAndJoinPoint(69648))
    }
}
