/*
 * Opens a single-choice wheel of warehouse names when clicked, with the click body routed through
 * ClickFilterHook. onClick packs the listener, the view and a join point from tjp0 into a closure
 * whose run calls onClick_aroundBody0. That body reads the activity's name list and the header's
 * current text. It builds a SingleWheelDialog preselected on that text and hands the selection to
 * ProcurementActivityQueryWarehouses1_1, which updates the activity.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ProcurementActivityQueryWarehouses1(val activity: ProcurementActivity) : View.OnClickListener {

    companion object {
        @JvmStatic
        private lateinit var tjp0: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ProcurementActivity.kt", ProcurementActivityQueryWarehouses1::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$queryWarehouses\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1184
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityQueryWarehouses1, it: View, joinPoint: JoinPoint) {
            val host: Activity = listener.activity
            // The !! throws NullPointerException if wareHousesNames is still null.
            val names = listener.activity.wareHousesNames!!
            // The trimmed header text is the preselected entry, so " Main " is passed as "Main".
            val selected: String = listener.activity.findViewById<ContainerView>(R.id.header_storage_warehouse).getContent().trim()
            SingleWheelDialog(host, names, selected)
                .setSelectItemListener(ProcurementActivityQueryWarehouses1_1(listener))
        }
    }

    public override fun onClick(it: View) {
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityQueryWarehouses1AjcClosure1(arrayOf(this, it, Factory.makeJP(
                tjp0, this, this, it))).linkClosureAndJoinPoint(69648))
    }
}
