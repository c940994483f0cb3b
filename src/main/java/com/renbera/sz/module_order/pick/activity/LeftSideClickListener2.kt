/*
 * Handles taps on the left side beam area of the exterior check screen, passing each click through
 * ClickFilterHook, with the body in onClick_aroundBody0. A tap flips left_side_isEnabled. Opening
 * sets the title, restores earlier reasons, creates the OutCheck on first use and passes it to
 * setState. Closing keeps the OutCheck in outChecks only when it holds reasons. Beyond the
 * activity reference, the listener holds no state of its own.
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

class LeftSideClickListener2(private val activity:OutCheckActivity):View.OnClickListener {

    companion object {
        /**
         * Static part describing onClick; it is created once in the init block and reused for
         * every click's join point.
         */
        private val onClickJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", LeftSideClickListener2::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.LeftSideClickListener2", "android.view.View",
                    "it", "", "void"), 1035)
        }

        /**
         * Only the listener is read; it and point are passed in by the closure but not used here.
         */
        @JvmStatic
        fun onClick_aroundBody0(listener: LeftSideClickListener2, it: View, point: JoinPoint) {
            val activity = listener.activity
            // Called with the flag's value from before the toggle, so it must come before the
            // flip.
            activity.resetAll("left_side_isEnabled",activity.left_side_isEnabled)
            activity.left_side_isEnabled = !activity.left_side_isEnabled
            if(activity.left_side_isEnabled){
                activity.openBtn()
                activity.findViewById<TextView>(R.id.checkTitle).text = "左边梁受损程度（可多选）"
                activity.initState()
                if(activity.left_side_Check == null){
                    activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_press)
                }else{
                    val check = activity.left_side_Check!!
                    // A missing or empty reason list only shows the pressed drawable; a non-empty
                    // one is first restored with setCheckState.
                    if(check.resaons == null || check.resaons!!.size<=0){
                        activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_press)
                    }else{
                        activity.setCheckState(check)
                        activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_press)
                    }
                }
                // The OutCheck is created on the first open and kept afterwards, so its reasons
                // survive closing and reopening.
                if(activity.left_side_Check == null){
                    activity.left_side_Check = OutCheck()
                    activity.left_side_Check!!.parts = "左边梁"
                }
                activity.setState(activity.left_side_Check!!)
            }else{
                activity.closeBtn()
                activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
                if(activity.left_side_Check == null){
                    activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
                }else{
                    val check = activity.left_side_Check!!
                    // Example: closing with no reasons draws the plain drawable and removes the
                    // check; closing with one or more adds it once, calls initState and draws the
                    // damaged drawable.
                    if(check.resaons == null || check.resaons!!.size<=0){
                        activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
                        if(activity.outChecks!!.contains(check)) activity.outChecks!!.remove(check)
                    }else{
                        if(!activity.outChecks!!.contains(check)){
                            activity.outChecks!!.add(check)
                        }
                        activity.initState()
                        activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_bad)
                    }
                }
            }
        }
    }

    // The click body only runs if ClickFilterHook lets the join point proceed.
    override fun onClick(it: View) {
        // The closure receives the listener, the view and the join point in that array order.
        val point = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(LeftSideClickListener2AjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
