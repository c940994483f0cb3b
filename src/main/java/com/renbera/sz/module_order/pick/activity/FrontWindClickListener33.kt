/*
 * Handles a tap on the front_wind area of OutCheckActivity by flipping the activity's
 * front_wind_isEnabled flag and updating the shared check state. onClick builds an AspectJ join
 * point and wraps the listener, view and join point in FrontWindClickListener33AjcClosure1. It
 * then hands the linked proceeding join point to ClickFilterHook, and the closure's run calls
 * onClickAroundBody0. Opening shows the part title, restores saved reasons and makes sure
 * front_wind_Check exists. Closing adds that check to outChecks when it has reasons and removes it
 * when it has none.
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

class FrontWindClickListener33(val activity: OutCheckActivity) : View.OnClickListener {

    // Routes the click through ClickFilterHook, which decides whether the body runs.
    override fun onClick(v: View?) {
        // The join point takes this listener as both this and target, with the clicked view as its
        // one argument, matching joinPointStaticPart's signature.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // The order is fixed: the closure casts index 0 to the listener, 1 to the View and 2 to
        // the JoinPoint.
        val state = arrayOf<Any?>(this, v, joinPoint)
        hook.clickFilterHook(FrontWindClickListener33AjcClosure1(state).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once for the class: makeMethodSig describes a void onClick taking one
         * android.view.View named it under the given declaring type string, and makeSJP marks it
         * as a method-execution join point.
         */
        private val joinPointStaticPart: JoinPoint.StaticPart =
            Factory("OutCheckActivity.kt", FrontWindClickListener33::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$33",
                        "android.view.View", "it", "", "void"
                    ), 2086
                )
            }

        /**
         * Runs only from the closure's run; view and joinPoint are not read, and all changes go to
         * listener.activity.
         */
        fun onClickAroundBody0(listener: FrontWindClickListener33, view: View?, joinPoint: JoinPoint) {

                        listener.activity.apply {
                            // resetAll gets the flag's name and its value from before the toggle.
                            resetAll("front_wind_isEnabled", front_wind_isEnabled)
                            front_wind_isEnabled = !front_wind_isEnabled

                            // Example: the first tap, with front_wind_Check null, turns the flag
                            // from false to true, so this branch sets the pressed background,
                            // creates an OutCheck with parts set, and passes it to setState.
                            if (front_wind_isEnabled) {
                                openBtn()
                                findViewById<TextView>(R.id.checkTitle).text =
                                    "前风挡受损程度（可多选）"
                                initState()

                                // Every case here ends with the pressed background; only a check
                                // with at least one reason is handed to setCheckState, which runs
                                // after initState.
                                if (front_wind_Check == null) {
                                    findViewById<ClickAreaView>(R.id.front_wind)
                                        .setBackgroundResource(R.drawable.front_wind_press)
                                } else {
                                    if (front_wind_Check!!.resaons != null && front_wind_Check!!.resaons!!.size > 0) {
                                        setCheckState(front_wind_Check!!)
                                        findViewById<ClickAreaView>(R.id.front_wind)
                                            .setBackgroundResource(R.drawable.front_wind_press)
                                    } else {
                                        findViewById<ClickAreaView>(R.id.front_wind)
                                            .setBackgroundResource(R.drawable.front_wind_press)
                                    }
                                }

                                // Creating the check on opening means every later closing tap
                                // finds front_wind_Check non-null and is settled by its resaons.
                                if (front_wind_Check == null){
                                    front_wind_Check = OutCheck()
                                    front_wind_Check!!.parts= "前风挡"
                                }
                                setState(front_wind_Check!!)
                            } else {
                                closeBtn()
                                findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"

                                if (front_wind_Check == null) {
                                    findViewById<ClickAreaView>(R.id.front_wind)
                                        .setBackgroundResource(R.drawable.front_wind)
                                } else {
                                    // A check with reasons is kept in outChecks and the area shows
                                    // the damaged background; one with null or empty resaons is
                                    // dropped and the area returns to the plain background.
                                    // outChecks must be non-null here, as !! throws otherwise.
                                    if (front_wind_Check!!.resaons != null && front_wind_Check!!.resaons!!.size > 0) {
                                        // The contains guard stops the same check, judged by
                                        // equals, from being added twice over repeated closing
                                        // taps.
                                        if (!outChecks!!.contains(front_wind_Check!!)) {
                                            outChecks!!.add(front_wind_Check!!)
                                        }
                                        initState()
                                        findViewById<ClickAreaView>(R.id.front_wind)
                                            .setBackgroundResource(R.drawable.front_wind_bad)
                                    } else {
                                        findViewById<ClickAreaView>(R.id.front_wind)
                                            .setBackgroundResource(R.drawable.front_wind)
                                        if (outChecks!!.contains(front_wind_Check!!)) {
                                            outChecks!!.remove(front_wind_Check!!)
                                        }
                                    }
                                }
                            }
                        }

        }
    }

}
