/*
 * Toggles the right-mirror part on OutCheckActivity each time it is tapped. onClick builds a join
 * point and passes it through RightMirrorClickClosure to ClickFilterHook, and only when that
 * aspect proceeds does onClick_aroundBody0 run. That body reads and writes the activity's
 * right_mirror_isEnabled flag, right_mirror_Check and outChecks list. Taps alternate between
 * opening the part for editing and closing it, which records or drops its result.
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

class RightMirrorClickListener : View.OnClickListener {
    private val activity: OutCheckActivity

    constructor(activity: OutCheckActivity) {
        this.activity = activity
    }

    // Clicks are routed through the click filter aspect, which runs the body below
    override fun onClick(v: View?) {
        // The join point carries this listener as both this and target, and the clicked view as
        // its only argument.
        val point = Factory.makeJP(staticPart, this, this, v)
        // The closure's state is [listener, view, join point], the order that
        // RightMirrorClickClosure.run casts by; if the aspect does not proceed, nothing below
        // runs.
        ClickFilterHook.aspectOf().clickFilterHook(RightMirrorClickClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    /**
     * Looks ids up in the activity's layout because the listener has no views of its own.
     */
    private fun <T : View> findViewById(id: Int): T {
        return  activity.findViewById<T>(id)
    }

    companion object {
        // Join point description of onClick handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", RightMirrorClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$43", "android.view.View",
                    "it", "", "void"), 2520)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: RightMirrorClickListener, v: View?, point: JoinPoint?) {
            with(listener) {
                // resetAll gets the value the flag had before this tap, so this call must stay
                // ahead of the toggle on the next line.
                activity.resetAll("right_mirror_isEnabled", activity.right_mirror_isEnabled)
                activity.right_mirror_isEnabled = !activity.right_mirror_isEnabled
                // For example, a first tap with the flag false and no check sets the flag to true,
                // applies the pressed background, creates a new OutCheck and calls setState on it.
                if (activity.right_mirror_isEnabled){
                    activity.openBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "右反光镜受损程度（可多选）"
                    activity.initState()
                    // Every branch sets the pressed background; only a check whose resaons list is
                    // non-empty also gets setCheckState.
                    if (activity.right_mirror_Check == null){
                        findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_press)
                    }else{
                        if (activity.right_mirror_Check!!.resaons!=null && activity.right_mirror_Check!!.resaons!!.isNotEmpty()){
                            activity.setCheckState(activity.right_mirror_Check!!)
                            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_press)
                        }else{
                            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_press)
                        }
                    }
                    // The check is created on the first open with parts filled in, so setState
                    // below always receives a non-null check.
                    if (activity.right_mirror_Check==null){
                        activity.right_mirror_Check = OutCheck()
                        activity.right_mirror_Check!!.parts = "右反光镜"
                    }
                    activity.setState(activity.right_mirror_Check!!)
                }else{
                    // On close, the check's resaons decide whether the check is kept in outChecks
                    // or taken out of it.
                    activity.closeBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
                    if (activity.right_mirror_Check == null){
                        findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
                        }else{
                        if (activity.right_mirror_Check!!.resaons!=null && activity.right_mirror_Check!!.resaons!!.isNotEmpty()){
                            // The contains test means closing the part again with reasons never
                            // adds the same check to outChecks twice.
                            if (!activity.outChecks!!.contains(activity.right_mirror_Check!!)){
                                activity.outChecks!!.add(activity.right_mirror_Check!!)
                            }
                            activity.initState()
                            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_bad)
                        }else{
                            // With no reasons, the part goes back to the plain background and any
                            // earlier entry for it is removed from outChecks.
                            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
                            if (activity.outChecks!!.contains(activity.right_mirror_Check!!)){
                                activity.outChecks!!.remove(activity.right_mirror_Check!!)
                            }
                        }
                    }
                    }
            }
        }
    }
}
