/*
 * Toggles the front roof entry of OutCheckActivity on each tap, using the same front_top_isEnabled
 * flag, front_top_Check record and outChecks list that FrontTopClickListener37 also changes.
 * onClick wraps the listener, view and a new AspectJ join point in a
 * FrontTopClickListener38Closure for ClickFilterHook. onClickBody runs only when that closure's
 * run is invoked.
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
 * Holds the activity reference that onClickBody reads back from the listener passed to it.
 */
internal class FrontTopClickListener38(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // onClickStaticPart was assigned by the companion init at class load and is reused for
        // each tap.
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val anyEventThreadHook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any>(this, view, point)
        // The array order listener, view, join point must match the indices
        // FrontTopClickListener38Closure.run casts.
        anyEventThreadHook.clickFilterHook(FrontTopClickListener38Closure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Assigned once in preClinit and then shared by every instance.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("OutCheckActivity.kt", FrontTopClickListener38::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$38", "android.view.View", "it", "", "void"), 2303)
        }
        /**
         * The flag is flipped before branching, so the branch taken reflects the new value.
         */
        fun onClickBody(temp: FrontTopClickListener38, it: View, point: JoinPoint) {
            val t = temp.activity
            // Because it runs before the flip, resetAll receives the flag as it was when the tap
            // came in.
            t.resetAll("front_top_isEnabled", t.front_top_isEnabled)
            t.front_top_isEnabled = !t.front_top_isEnabled
            // Opening always leaves front_top_press on the area; branches differ only in restoring
            // earlier choices.
            if (t.front_top_isEnabled) {
                t.openBtn()
                val tv = t.findViewById<TextView>(R.id.checkTitle)
                tv.text = "前车顶受损程度（可多选）"
                // Precedes any setCheckState below, so restored selections are applied after it.
                t.initState()
                if (t.front_top_Check == null) {
                    /*没有检测过 默认无状态*/
                    (t.findViewById<View>(R.id.front_top) as ClickAreaView).setBackgroundResource(R.drawable.front_top_press)
                } else {
                    // A resaons list that is null or empty is shown the same as no record at all.
                    if (t.front_top_Check!!.resaons != null && t.front_top_Check!!.resaons!!.size > 0) {
                        /*反显 检测到的状态*/
                        t.setCheckState(t.front_top_Check!!)
                        (t.findViewById<View>(R.id.front_top) as ClickAreaView).setBackgroundResource(R.drawable.front_top_press)
                    } else {
                        /*反显默认无状态 没有检测过 默认无状态*/
                        (t.findViewById<View>(R.id.front_top) as ClickAreaView).setBackgroundResource(R.drawable.front_top_press)
                    }
                }
                // Creates the record lazily with the part label, so setState never receives null.
                // Example: on the first tap the flag goes from false to true, no record exists
                // yet, so the area shows the pressed drawable, a new OutCheck is made, and
                // setState runs.
                if (null == t.front_top_Check) {
                    t.front_top_Check = OutCheck()
                    t.front_top_Check!!.parts = "前车顶"
                }
                t.setState(t.front_top_Check!!)
            } else {
                // On closing, the drawable tracks whether the record gained reasons; outChecks!!
                // throws if the list is null.
                t.closeBtn()
                val tv = t.findViewById<TextView>(R.id.checkTitle)
                tv.text = "受损程度（可多选）"
                if (null == t.front_top_Check) {
                    /*没有检测过 默认无状态*/
                    (t.findViewById<View>(R.id.front_top) as ClickAreaView).setBackgroundResource(R.drawable.front_top)
                } else {
                    if (t.front_top_Check!!.resaons != null && t.front_top_Check!!.resaons!!.size > 0) {
                        // contains (by equals) prevents the same record from being added again
                        // when the part is closed more than once. With three reasons, the record
                        // is added once and shows front_top_bad.
                        if (!t.outChecks!!.contains(t.front_top_Check!!)) {
                            t.outChecks!!.add(t.front_top_Check!!)
                        }
                        t.initState()
                        /*反显 检测到的状态 有问题的*/
                        (t.findViewById<View>(R.id.front_top) as ClickAreaView).setBackgroundResource(R.drawable.front_top_bad)
                    } else {
                        /*反显 检测到的状态 没问题的*/
                        (t.findViewById<View>(R.id.front_top) as ClickAreaView).setBackgroundResource(R.drawable.front_top)
                        // A record with no reasons is dropped from outChecks if an earlier close
                        // had added it.
                        if (t.outChecks!!.contains(t.front_top_Check!!)) {
                            t.outChecks!!.remove(t.front_top_Check!!)
                        }
                    }
                }
            }
        }

        /**
         * Comes after the property so its null initializer does not overwrite preClinit's
         * assignment.
         */
        init {
            preClinit()
        }
    }
}
