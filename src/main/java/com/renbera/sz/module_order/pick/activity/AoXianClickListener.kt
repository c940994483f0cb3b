/*
 * Toggles one reason on an OutCheck when the aoXian button is clicked. The click is wrapped in a
 * join point and closure for ClickFilterHook, and the closure calls onClickAroundBody0. That body
 * flips activity.aoXianState, restyles the button, adds or removes the reason string, then calls
 * activity.addOrRemoveCheck. The activity flag and the reason list stay in step only while this
 * listener alone changes them.
 */
package com.renbera.sz.module_order.pick.activity

import android.graphics.Color
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.textColor

class AoXianClickListener(private val activity: OutCheckActivity, private val check: OutCheck) : View.OnClickListener {

    // The click is handed to the ClickFilterHook aspect, which runs the body through the closure.
    override fun onClick(it: View?) {
        // The listener is passed as both this and target, and the clicked view is the only
        // argument.
        val point = Factory.makeJP(onClickPart, this, this, it)
        // The array order listener, view, join point must match the indexes AoXianClickListenerAjcClosure1
        // reads back in run.
        ClickFilterHook.aspectOf().clickFilterHook(AoXianClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in init and shared by every instance of the listener.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", AoXianClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$setState\$2", "android.view.View", "it", "",
                            "void"), 624)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: AoXianClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            val check = listener.check
            // The flag is flipped before the branch, so a click from false takes the checked path
            // and adds the reason.
            activity.aoXianState = !activity.aoXianState
            if (activity.aoXianState) {
                activity.findViewById<Button>(R.id.aoXian).setBackgroundResource(R.drawable.btn_bg_check)
                activity.findViewById<Button>(R.id.aoXian).textColor = Color.parseColor("#03A9F4")
                // resaons must be non-null or this throws; unlike the removal, the add has no
                // guard.
                check.resaons!!.add("凹陷")
            } else {
                activity.findViewById<Button>(R.id.aoXian).setBackgroundResource(R.drawable.btn_bg_uncheck)
                activity.findViewById<Button>(R.id.aoXian).textColor = Color.parseColor("#666666")
                if (check.resaons!!.contains("凹陷")) {
                    check.resaons!!.remove("凹陷")
                }
            }
            activity.addOrRemoveCheck(check)
        }
    }

}
