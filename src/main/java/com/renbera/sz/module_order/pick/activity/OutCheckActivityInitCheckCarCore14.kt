/*
 * Responds to a click by toggling editing of the left-front part. It acts on the same
 * left_front_ban flag, record and view as the Core13 listener. onClick builds a JoinPoint from the
 * static part made in the companion and packs it with the listener and view into
 * OutCheckActivityInitCheckCarCore14AjcClosure1. It then gives that closure to ClickFilterHook,
 * and running the closure reaches onClick_aroundBody0. That method changes the title, the area's
 * drawable and the activity's outChecks list depending on the new flag value and on whether the
 * record has reasons.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OutCheckActivityInitCheckCarCore14(val activity: OutCheckActivity) : View.OnClickListener {
    companion object {
        /**
         * Filled once in the companion's static initialiser and shared by every instance's clicks.
         */
        private var tjp0 : JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            Factory("OutCheckActivity.kt", OutCheckActivityInitCheckCarCore14::class.java).run {
                tjp0=makeSJP("method-execution", makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$14", "android.view.View", "it", "", "void"), 1253)
            }
        }

        @JvmStatic
        fun onClick_aroundBody0(host: OutCheckActivityInitCheckCarCore14, it: View, joinPoint:JoinPoint){
            // resetAll sees the flag value from before the toggle below, because it is called
            // first.
            host.activity.resetAll("left_front_ban_isEnabled", host.activity.left_front_ban_isEnabled)
            host.activity.left_front_ban_isEnabled = !host.activity.left_front_ban_isEnabled
            // The flag has just been flipped, so true here means this click opened editing.
            if (host.activity.left_front_ban_isEnabled) {
                host.activity.openBtn()
                val checkTitle = host.activity.findViewById<TextView>(R.id.checkTitle)
                checkTitle.text = "左前翼子板受损程度（可多选）"
                // initState comes before setCheckState, so stored reasons are applied after it.
                host.activity.initState()
                if (host.activity.left_front_ban_Check == null) {
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_press)
                } else if (host.activity.left_front_ban_Check!!.resaons != null && host.activity.left_front_ban_Check!!.resaons!!.size > 0) {
                    host.activity.setCheckState(host.activity.left_front_ban_Check!!)
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_press)
                } else {
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_press)
                }
                // Ensures setState gets a record. The first opening creates it and sets its parts
                // label.
                if (host.activity.left_front_ban_Check == null) {
                    host.activity.left_front_ban_Check = OutCheck()
                    host.activity.left_front_ban_Check!!.parts = "左前翼子板"
                }
                host.activity.setState(host.activity.left_front_ban_Check!!)
            } else {
                host.activity.closeBtn()
                val checkTitle = host.activity.findViewById<TextView>(R.id.checkTitle)
                checkTitle.text = "受损程度（可多选）"
                // Closing without a record only restores the plain drawable.
                if (host.activity.left_front_ban_Check == null) {
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
                } else if (host.activity.left_front_ban_Check!!.resaons != null && host.activity.left_front_ban_Check!!.resaons!!.size > 0) {
                    // Example: a record holding one reason is appended on the first close. Later
                    // closes find it through contains and skip adding it again.
                    if (!host.activity.outChecks!!.contains(host.activity.left_front_ban_Check!!)) {
                        host.activity.outChecks!!.add(host.activity.left_front_ban_Check!!)
                    }
                    host.activity.initState()
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_bad)
                } else {
                    // Without reasons, the record is removed from outChecks if present, and the
                    // area shows its plain drawable.
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
                    if (host.activity.outChecks!!.contains(host.activity.left_front_ban_Check!!)) {
                        host.activity.outChecks!!.remove(host.activity.left_front_ban_Check!!)
                    }
                }
            }
        }
    }

    // The click is handed to ClickFilterHook, which decides whether the handler body runs.
    override fun onClick(it: View) {
        // Creates the runtime JoinPoint for this click from tjp0, with the listener as this and
        // target and the view as argument.
        val joinPoint = Factory.makeJP(tjp0, this, this, it)
        val clickFilterHook = ClickFilterHook.aspectOf()
        // The closure keeps the three values in state. Changing their order breaks the casts in
        // its run.
        clickFilterHook.clickFilterHook(OutCheckActivityInitCheckCarCore14AjcClosure1(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
