/*
 * Handles a tap on the date field without acting directly. onClick wraps the listener, the view
 * and a JoinPoint into a DatePickClickClosure1 and hands it to ClickFilterHook. When the hook runs
 * that closure, control reaches onClickAroundBody0. That method builds a DateDialog and registers
 * a DatePickListener, which writes the chosen date back into the activity.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.DateDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DatePickClickListener constructor(val activity: PickOrderActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        // The listener is passed as both this and target, and the clicked view is the only
        // argument.
        val point = Factory.makeJP(tjp0, this, this, it)
        // Route the click through the ClickFilterHook aspect, which runs onClickAroundBody0.
        ClickFilterHook.aspectOf()
            .clickFilterHook(DatePickClickClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * This is filled once when the companion is set up, before onClick first reads it.
         */
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            makeJP()
        }

        /**
         * Builds the static join point part for onClick.
         */
        private fun makeJP() {
            val factory =
                Factory("PickOrderActivity.kt", DatePickClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$start\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                521
            )
        }

        @JvmStatic
        fun onClickAroundBody0(self: DatePickClickListener, it: View?, point: JoinPoint) {
            DateDialog(self.activity).setSelectDateListener(DatePickListener(self))
        }
    }

}
