/*
 * Handles a tap on the left-front area of the car diagram by toggling whether that part is being
 * edited, then updating the title, the area's drawable and the activity's list of recorded checks.
 * onClick does not run the body itself. It builds an AspectJ JoinPoint from the static part
 * prepared in the companion and wraps this listener, the view and that JoinPoint in a closure. It
 * then hands the closure to ClickFilterHook. When the closure runs, it calls onClick_aroundBody0,
 * which reads and writes the activity's left_front_ban fields and its outChecks list.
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
 * Keeps the activity whose fields and views every click reads and changes.
 */
internal class OutCheckActivityInitCheckCarCore13(val activity: OutCheckActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of the onClick execution, set once when the companion is initialised
         * and reused to build each click's JoinPoint.
         */
        private var tjp0 : JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            Factory("OutCheckActivity.kt", OutCheckActivityInitCheckCarCore13::class.java).run {
                tjp0=makeSJP("method-execution", makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$13", "android.view.View", "it", "", "void"), 1210)
            }
        }

        @JvmStatic
        fun onClick_aroundBody0(host: OutCheckActivityInitCheckCarCore13, it: View, joinPoint: JoinPoint) {
            // resetAll gets the flag's name and its value from before the toggle on the next line,
            // so these two lines must stay in this order.
            host.activity.resetAll("left_front_ban_isEnabled", host.activity.left_front_ban_isEnabled)
            host.activity.left_front_ban_isEnabled = !host.activity.left_front_ban_isEnabled
            // Example: a click with the flag false turns it true and takes this branch. The next
            // click turns it false and takes the closing branch.
            if (host.activity.left_front_ban_isEnabled) {
                host.activity.openBtn()
                val checkTitle = host.activity.findViewById<TextView>(R.id.checkTitle)
                checkTitle.text = "左前翼子板受损程度（可多选）"
                // initState runs before any stored reasons are applied, so setCheckState below
                // acts after it.
                host.activity.initState()
                // All three cases show the pressed drawable. Only a record with at least one
                // reason also gets setCheckState.
                if (host.activity.left_front_ban_Check == null) {
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_press)
                } else if (host.activity.left_front_ban_Check!!.resaons != null && host.activity.left_front_ban_Check!!.resaons!!.size > 0) {
                    host.activity.setCheckState(host.activity.left_front_ban_Check!!)
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_press)
                } else {
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_press)
                }
                // The record is created lazily with its parts label, so setState always receives a
                // non-null OutCheck and a later close finds it.
                if (host.activity.left_front_ban_Check == null) {
                    host.activity.left_front_ban_Check = OutCheck()
                    host.activity.left_front_ban_Check!!.parts = "左前翼子板"
                }
                host.activity.setState(host.activity.left_front_ban_Check!!)
            } else {
                host.activity.closeBtn()
                val checkTitle = host.activity.findViewById<TextView>(R.id.checkTitle)
                checkTitle.text = "受损程度（可多选）"
                // With no record, the area returns to its plain drawable and outChecks is left
                // untouched.
                if (host.activity.left_front_ban_Check == null) {
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
                } else if (host.activity.left_front_ban_Check!!.resaons != null && host.activity.left_front_ban_Check!!.resaons!!.size > 0) {
                    // A record with reasons is added only if contains finds no equal entry, so
                    // closing twice with two reasons leaves one entry. outChecks!! throws if the
                    // list is null.
                    if (!host.activity.outChecks!!.contains(host.activity.left_front_ban_Check!!)) {
                        host.activity.outChecks!!.add(host.activity.left_front_ban_Check!!)
                    }
                    host.activity.initState()
                    // The damaged drawable marks this part as recorded once editing ends.
                    host.activity.findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_bad)
                } else {
                    // A record with null or empty reasons is taken out of outChecks, so clearing
                    // every reason and closing drops this part from the list.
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
        // The listener is passed as both this and target, and the clicked view is the only
        // argument.
        val joinPoint = Factory.makeJP(tjp0, this, this, it)
        val clickFilterHook = ClickFilterHook.aspectOf()
        // The array order listener, view, JoinPoint must match the indices the closure casts in
        // run.
        clickFilterHook.clickFilterHook(OutCheckActivityInitCheckCarCore13AjcClosure1(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
