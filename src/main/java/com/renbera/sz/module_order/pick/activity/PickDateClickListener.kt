/*
 * Opens a DateDialog when the pick-date control is tapped, but only through ClickFilterHook.
 * onClick builds a join point, wraps it with this listener and the view in a PickDateClickClosure,
 * and passes it to ClickFilterHook. The dialog opens only when that closure's run calls
 * onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.DateDialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PickDateClickListener constructor(val activity: PickOrderDetailActivity) : View.OnClickListener {
    // Clicks are routed through ClickFilterHook before the handler runs
    override fun onClick(it: View) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        // The array order, listener then view then join point, must match the indices
        // PickDateClickClosure.run casts.
        ClickFilterHook.aspectOf()
            .clickFilterHook(PickDateClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        /**
         * The static part is built once when the class loads, and the join point of every click
         * shares it.
         */
        init {
            val factory = Factory("PickOrderDetailActivity.kt", PickDateClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$start\$3", "android.view.View", "it",
                    "", "void"
                ), 455
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: PickDateClickListener, view: View, point: JoinPoint) {
            // The chosen date comes back through PickDateSelectListener, which reaches the
            // activity through this listener.
            DateDialog(listener.activity).setSelectDateListener(PickDateSelectListener(listener))
        }
    }

}
