/*
 * Handles a tap on the orderHandle field. onClick opens nothing itself. It packs the listener, the
 * view and a JoinPoint into a HandleClickClosure1 for ClickFilterHook, and the closure's run then
 * calls onClickAroundBody0. That method builds a SingleWheelDialog from the activity's
 * oldHandleWays and the field's current text. Its HandleSelectListener writes the chosen item back
 * into the same orderHandle view.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_order.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class HandleClickListener constructor(val activity: PickOrderActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        // The listener is passed as both this and target, with the clicked view as the one
        // argument.
        val point = Factory.makeJP(tjp0, this, this, it)
        // Route the click through the ClickFilterHook aspect, which runs onClickAroundBody0.
        ClickFilterHook.aspectOf()
            .clickFilterHook(HandleClickClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            makeJP()
        }

        /**
         * Builds the static join point part for onClick.
         */
        private fun makeJP() {
            val factory =
                Factory("PickOrderActivity.kt", HandleClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$start\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                560
            )
        }

        @JvmStatic
        fun onClickAroundBody0(self: HandleClickListener, it: View?, point: JoinPoint) {
            val activity = self.activity
            // The third argument is the trimmed current text of orderHandle, which the selection
            // listener later overwrites with the chosen item.
            SingleWheelDialog(activity, activity.oldHandleWays, activity.findViewById<TextView>(
                R.id.orderHandle
            ).text.toString().trim())
                .setSelectItemListener(HandleSelectListener(self))
        }
    }
}
