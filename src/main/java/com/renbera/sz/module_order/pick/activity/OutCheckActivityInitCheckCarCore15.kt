/*
 * Toggles editing of the right-front part when its area is clicked, then updates the title, the
 * area's drawable and the activity's outChecks list. onClick passes a closure holding this
 * listener, the view and a JoinPoint to ClickFilterHook. The JoinPoint is built from the static
 * part set up once in the companion. Running the closure calls onClick_aroundBody0, which reads
 * and writes right_front_ban_isEnabled, right_front_ban_Check and the right_front_ban view.
 * Opening restores any stored reasons and ensures a record exists. Closing adds the record to
 * outChecks or removes it, depending on whether it holds reasons.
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

/**
 * The activity reference gives the body access to the right-front fields and views.
 */
internal class OutCheckActivityInitCheckCarCore15(val activity: OutCheckActivity) : View.OnClickListener {
    companion object {
        /**
         * Set by preClinit during companion initialisation, before any click can use it.
         */
        private var tjp0 : JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            Factory("OutCheckActivity.kt", OutCheckActivityInitCheckCarCore15::class.java).run {
                tjp0=makeSJP("method-execution", makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$15", "android.view.View", "it", "", "void"), 1297)
            }
        }

        @JvmStatic
        fun onClick_aroundBody0(host: OutCheckActivityInitCheckCarCore15, it: View, joinPoint:JoinPoint){
            // Called before the toggle, so resetAll receives the old value of
            // right_front_ban_isEnabled together with its name.
            host.activity.resetAll("right_front_ban_isEnabled", host.activity.right_front_ban_isEnabled)
            host.activity.right_front_ban_isEnabled = !host.activity.right_front_ban_isEnabled
            // Example: a flag of false becomes true and this opening branch runs. A flag of true
            // becomes false and the closing branch runs.
            if (host.activity.right_front_ban_isEnabled) {
                host.activity.openBtn()
                val checkTitle = host.activity.findViewById<TextView>(R.id.checkTitle)
                checkTitle.text = "右前翼子板受损程度（可多选）"
                // initState runs first, and setCheckState below then applies stored reasons on top
                // of it.
                host.activity.initState()
                // All three cases set the pressed drawable. They differ only in whether reasons
                // are restored.
                if (host.activity.right_front_ban_Check == null) {
                    host.activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_press)
                } else if (host.activity.right_front_ban_Check!!.resaons != null && host.activity.right_front_ban_Check!!.resaons!!.size > 0) {
                    host.activity.setCheckState(host.activity.right_front_ban_Check!!)
                    host.activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_press)
                } else {
                    host.activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_press)
                }
                // Creates the record with its parts label on first opening, so the setState call
                // and the closing branch have a record to use.
                if (host.activity.right_front_ban_Check == null) {
                    host.activity.right_front_ban_Check = OutCheck()
                    host.activity.right_front_ban_Check!!.parts = "右前翼子板"
                }
                host.activity.setState(host.activity.right_front_ban_Check!!)
            } else {
                host.activity.closeBtn()
                val checkTitle = host.activity.findViewById<TextView>(R.id.checkTitle)
                checkTitle.text = "受损程度（可多选）"
                // No record means nothing was recorded, so only the plain drawable is restored.
                if (host.activity.right_front_ban_Check == null) {
                    host.activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban)
                } else if (host.activity.right_front_ban_Check!!.resaons != null && host.activity.right_front_ban_Check!!.resaons!!.size > 0) {
                    // contains prevents a second entry for the same record. outChecks!! throws if
                    // the list is null.
                    if (!host.activity.outChecks!!.contains(host.activity.right_front_ban_Check!!)) {
                        host.activity.outChecks!!.add(host.activity.right_front_ban_Check!!)
                    }
                    // initState runs here only when a record with reasons is being kept.
                    host.activity.initState()
                    host.activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_bad)
                } else {
                    // Empty or null reasons mean this part is no longer reported, so any earlier
                    // entry is removed.
                    host.activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban)
                    if (host.activity.outChecks!!.contains(host.activity.right_front_ban_Check!!)) {
                        host.activity.outChecks!!.remove(host.activity.right_front_ban_Check!!)
                    }
                }
            }
        }
    }

    // The click is handed to ClickFilterHook, which decides whether the handler body runs.
    override fun onClick(it: View) {
        // Each click gets its own JoinPoint from the shared static part, with the view as its
        // argument.
        val joinPoint = Factory.makeJP(tjp0, this, this, it)
        val clickFilterHook = ClickFilterHook.aspectOf()
        // The closure must receive the listener, view and JoinPoint in this order to match the
        // casts in its run.
        clickFilterHook.clickFilterHook(OutCheckActivityInitCheckCarCore15AjcClosure1(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
