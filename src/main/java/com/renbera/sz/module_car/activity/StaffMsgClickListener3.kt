/*
 * Answers a click by showing a fixed Chinese prompt about setting up staff in the back end,
 * through the activity's showMsg. onClick packs this listener, the view and a join point into a
 * StaffMsgClosure3 and passes it to ClickFilterHook; the closure's run calls onClickAroundBody0.
 * The join point's static part is built once in the companion init.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class StaffMsgClickListener3(val activity: AddBusinessActivity) : View.OnClickListener {

    // The click is handed to ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        // The array order must match what StaffMsgClosure3.run casts at indices 0 to 2.
        ClickFilterHook.aspectOf()
            .clickFilterHook(StaffMsgClosure3(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("AddBusinessActivity.kt", StaffMsgClickListener3::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.renbera.sz.module_car.activity.StaffMsgClickListener3",
                    "android.view.View", "it", "", "void"
                ),
                502
            )
        }

        fun onClickAroundBody0(listener: StaffMsgClickListener3, view: View, point: JoinPoint?) {
            // The same text is shown by StaffMsgClickListener2 and StaffMsgClickListener4, so a
            // change to the wording has to be made in all three.
            listener.activity.showMsg("请在后台设置员工")
        }
    }
}
