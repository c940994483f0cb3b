/*
 * Toggles the siLie reason on an OutCheck, with ClickFilterHook deciding whether a click reaches
 * the body. onClick builds a join point from the shared static part and hands the aspect a
 * SiLieClickClosure. The closure calls onClickAroundBody0, which inverts activity.siLieState,
 * restyles the siLie button, and adds or drops the reason string. It then reports the check
 * through activity.addOrRemoveCheck.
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

class SiLieClickListener(private val activity: OutCheckActivity, private val check: OutCheck) : View.OnClickListener {

    // The click is handed to the ClickFilterHook aspect, which runs the body through the closure.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(SiLieClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * One static part per class, assigned in the companion init before any onClick can use it.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", SiLieClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$setState\$3", "android.view.View", "it", "",
                            "void"), 639)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: SiLieClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            val check = listener.check
            // With the state inverted first, going from true to false takes the else branch and
            // removes the reason.
            activity.siLieState = !activity.siLieState
            if (activity.siLieState) {
                // The button is looked up by id on every click, so R.id.siLie must be in the
                // activity's layout.
                activity.findViewById<Button>(R.id.siLie).setBackgroundResource(R.drawable.btn_bg_check)
                activity.findViewById<Button>(R.id.siLie).textColor = Color.parseColor("#03A9F4")
                // resaons is force-unwrapped, so a null list throws here; the add does not check
                // for an existing entry.
                check.resaons!!.add("撕(碎)裂")
            } else {
                activity.findViewById<Button>(R.id.siLie).setBackgroundResource(R.drawable.btn_bg_uncheck)
                activity.findViewById<Button>(R.id.siLie).textColor = Color.parseColor("#666666")
                if (check.resaons!!.contains("撕(碎)裂")) {
                    check.resaons!!.remove("撕(碎)裂")
                }
            }
            // The call follows the list update, so addOrRemoveCheck sees the current reasons.
            activity.addOrRemoveCheck(check)
        }
    }

}
