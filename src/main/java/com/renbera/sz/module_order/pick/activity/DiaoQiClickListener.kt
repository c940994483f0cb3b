/*
 * Flips the diaoQi inspection state on each click that ClickFilterHook lets through. onClick packs
 * the listener, the view and a join point into a DiaoQiClickClosure. The closure calls
 * onClickAroundBody0, which toggles activity.diaoQiState, swaps the button's background and text
 * colour, and updates the reason list on the shared OutCheck. It then passes the check to
 * activity.addOrRemoveCheck.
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

class DiaoQiClickListener(private val activity: OutCheckActivity, private val check: OutCheck) : View.OnClickListener {

    // The click is handed to the ClickFilterHook aspect, which runs the body through the closure.
    override fun onClick(it: View?) {
        // This join point pairs the static onClick description with the listener and the clicked
        // view.
        val point = Factory.makeJP(onClickPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(DiaoQiClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", DiaoQiClickListener::class.java)
            // The signature describes a void method that takes a View named it, declared by
            // OutCheckActivity$setState$5.
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$setState\$5", "android.view.View", "it", "",
                            "void"), 669)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: DiaoQiClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            val check = listener.check
            // The new value decides the branch: true means checked styling plus adding the reason.
            activity.diaoQiState = !activity.diaoQiState
            if (activity.diaoQiState) {
                activity.findViewById<Button>(R.id.diaoQi).setBackgroundResource(R.drawable.btn_bg_check)
                activity.findViewById<Button>(R.id.diaoQi).textColor = Color.parseColor("#03A9F4")
                check.resaons!!.add("掉漆")
            } else {
                activity.findViewById<Button>(R.id.diaoQi).setBackgroundResource(R.drawable.btn_bg_uncheck)
                activity.findViewById<Button>(R.id.diaoQi).textColor = Color.parseColor("#666666")
                // The contains check makes the removal a no-op when the reason is absent.
                if (check.resaons!!.contains("掉漆")) {
                    check.resaons!!.remove("掉漆")
                }
            }
            // This runs last, so the activity receives the check with its reason list already
            // updated.
            activity.addOrRemoveCheck(check)
        }
    }

}
