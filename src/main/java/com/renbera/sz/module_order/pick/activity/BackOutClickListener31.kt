/*
 * Handles a tap on the back_out area of OutCheckActivity by flipping the activity's
 * back_out_isEnabled flag and updating the shared check state. onClick does not run the body
 * itself. It builds an AspectJ join point and wraps the listener, view and join point in
 * BackOutClickListener31AjcClosure1. It then hands the linked proceeding join point to
 * ClickFilterHook, and the closure's run calls onClickAroundBody0. An opening tap shows the part
 * title, restores saved reasons and makes sure back_out_Check exists. A closing tap adds that
 * check to outChecks when it has reasons and removes it when it has none.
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

class BackOutClickListener31(val activity: OutCheckActivity) : View.OnClickListener {

    // Routes the click through ClickFilterHook, which decides whether the body runs.
    override fun onClick(v: View?) {
        // The join point uses this listener as both this and target, with the clicked view as its
        // one argument, matching the signature in joinPointStaticPart.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // The element order is fixed: the closure casts index 0 to the listener, 1 to the View and
        // 2 to the JoinPoint.
        val state = arrayOf<Any?>(this, v, joinPoint)
        hook.clickFilterHook(BackOutClickListener31AjcClosure1(state).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once for the class: makeMethodSig describes a void onClick taking one
         * android.view.View named it under the given declaring type string, and makeSJP marks it
         * as a method-execution join point.
         */
        private val joinPointStaticPart: JoinPoint.StaticPart =
            Factory("OutCheckActivity.kt", BackOutClickListener31::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$31",
                        "android.view.View", "it", "", "void"
                    ), 1998
                )
            }

        /**
         * Runs only when the closure's run is invoked; view and joinPoint are not read, and all
         * work is done on listener.activity.
         */
        fun onClickAroundBody0(listener: BackOutClickListener31, view: View?, joinPoint: JoinPoint) {

                        listener.activity.apply {
                            // resetAll receives the flag's name and its value from before the
                            // toggle.
                            resetAll("back_out_isEnabled", back_out_isEnabled)
                            back_out_isEnabled = !back_out_isEnabled

                            // Example: the first tap, with back_out_Check null, turns the flag
                            // from false to true, so this branch sets the pressed background,
                            // creates an OutCheck with parts set, and passes it to setState.
                            if (back_out_isEnabled) {
                                openBtn()
                                findViewById<TextView>(R.id.checkTitle).text =
                                    "后箱盖受损程度（可多选）"
                                initState()

                                // Every case in this branch sets the pressed background; only a
                                // check with at least one reason goes to setCheckState, which runs
                                // after initState.
                                if (back_out_Check == null) {
                                    findViewById<ClickAreaView>(R.id.back_out)
                                        .setBackgroundResource(R.drawable.back_out_press)
                                } else {
                                    if (back_out_Check!!.resaons != null && back_out_Check!!.resaons!!.size > 0) {
                                        setCheckState(back_out_Check!!)
                                        findViewById<ClickAreaView>(R.id.back_out)
                                            .setBackgroundResource(R.drawable.back_out_press)
                                    } else {
                                        findViewById<ClickAreaView>(R.id.back_out)
                                            .setBackgroundResource(R.drawable.back_out_press)
                                    }
                                }

                                // Creating the check here means every later closing tap finds
                                // back_out_Check non-null and is decided by its resaons.
                                if (back_out_Check == null){
                                    back_out_Check = OutCheck()
                                    back_out_Check!!.parts= "后箱盖"
                                }
                                setState(back_out_Check!!)
                            } else {
                                closeBtn()
                                findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"

                                if (back_out_Check == null) {
                                    findViewById<ClickAreaView>(R.id.back_out)
                                        .setBackgroundResource(R.drawable.back_out)
                                } else {
                                    // A check with reasons is kept in outChecks and the area shows
                                    // the damaged background; one with null or empty resaons is
                                    // dropped and the area returns to the plain background.
                                    // outChecks must be non-null here, since !! throws otherwise.
                                    if (back_out_Check!!.resaons != null && back_out_Check!!.resaons!!.size > 0) {
                                        // The contains guard keeps at most one entry for this
                                        // check, as judged by equals, across repeated closing
                                        // taps.
                                        if (!outChecks!!.contains(back_out_Check!!)) {
                                            outChecks!!.add(back_out_Check!!)
                                        }
                                        initState()
                                        findViewById<ClickAreaView>(R.id.back_out)
                                            .setBackgroundResource(R.drawable.back_out_bad)
                                    } else {
                                        findViewById<ClickAreaView>(R.id.back_out)
                                            .setBackgroundResource(R.drawable.back_out)
                                        if (outChecks!!.contains(back_out_Check!!)) {
                                            outChecks!!.remove(back_out_Check!!)
                                        }
                                    }
                                }
                            }
                        }
        }
    }
}
