/*
 * Toggles the zheZhou reason on an OutCheck. Each click becomes a join point and a
 * ZheZhouClickClosure that go to ClickFilterHook. When the closure runs, onClickAroundBody0
 * negates activity.zheZhouState and recolours the button: #03A9F4 when checked, #666666 when not.
 * It then adds or removes the reason string and calls activity.addOrRemoveCheck.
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

class ZheZhouClickListener(private val activity: OutCheckActivity, private val check: OutCheck) : View.OnClickListener {

    // The click is handed to the ClickFilterHook aspect, which runs the body through the closure.
    override fun onClick(it: View?) {
        // Both this and target are the listener, and the view is the argument.
        val point = Factory.makeJP(onClickPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(ZheZhouClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Shared across instances and set once when the companion initialises.
         */
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", ZheZhouClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$setState\$4", "android.view.View", "it", "",
                            "void"), 654)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: ZheZhouClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            val check = listener.check
            // The branch reads the state after negation, so false becomes true and the reason is
            // added.
            activity.zheZhouState = !activity.zheZhouState
            if (activity.zheZhouState) {
                activity.findViewById<Button>(R.id.zheZhou).setBackgroundResource(R.drawable.btn_bg_check)
                activity.findViewById<Button>(R.id.zheZhou).textColor = Color.parseColor("#03A9F4")
                check.resaons!!.add("褶皱")
            } else {
                activity.findViewById<Button>(R.id.zheZhou).setBackgroundResource(R.drawable.btn_bg_uncheck)
                activity.findViewById<Button>(R.id.zheZhou).textColor = Color.parseColor("#666666")
                // The reason is removed only if present, so a list without it is left as it is.
                if (check.resaons!!.contains("褶皱")) {
                    check.resaons!!.remove("褶皱")
                }
            }
            // The check goes to the activity only after its reason list has changed.
            activity.addOrRemoveCheck(check)
        }
    }

}
