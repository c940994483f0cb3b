/*
 * Routes a click through ClickFilterHook so that its body runs from the aspect rather than
 * directly from onClick; the body only dismisses the activity's customProcess. onClick packs the
 * listener, the view and a join point made from tjp0 into a closure whose run calls
 * onClick_aroundBody0. tjp0 is set once by the companion's init, so it is assigned before onClick
 * can read it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ProcurementActivityOnClick9(val activity: ProcurementActivity) : View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var tjp0: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ProcurementActivity.kt", ProcurementActivityOnClick9::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$onClick\$9",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                802
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityOnClick9, it: View, joinPoint: JoinPoint) {
            // When customProcess is null, the click does nothing.
            listener.activity.customProcess?.dismiss()
        }
    }

    override fun onClick(it: View) {
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityOnClick9AjcClosure1(arrayOf(this, it, Factory.makeJP(
                tjp0, this, this, it))).linkClosureAndJoinPoint(69648))
    }
}
