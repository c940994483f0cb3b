/*
 * Handles taps on the left mirror area of the exterior check screen, sending each click through
 * the ClickFilterHook aspect before the body runs. onClick builds a join point from the shared
 * static part and hands the hook a closure that carries the listener, the view and that join
 * point. onClick_aroundBody0 holds the body: it flips left_mirror_isEnabled and updates the title
 * and drawable. On close it adds the mirror's OutCheck to outChecks or removes it, depending on
 * whether the check holds damage reasons. All state is kept on OutCheckActivity.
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

class LeftMirrorClickListener2 : View.OnClickListener {
    /**
     * The screen whose fields and views every click reads and changes; it is set once in the
     * constructor.
     */
    private val activity: OutCheckActivity

    constructor(activity: OutCheckActivity) {
        this.activity = activity
    }

    // Clicks are routed through the click filter aspect, which runs the body below
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        ClickFilterHook.aspectOf().clickFilterHook(LeftMirrorClickClosure2(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    /**
     * Lets the body inside with(listener) look up views in the activity without naming it.
     */
    private fun <T : View> findViewById(id: Int): T {
        return  activity.findViewById<T>(id)
    }

    companion object {
        // Join point description of onClick handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        /**
         * Built once when the class loads, so every click reuses the same static part.
         */
        init {
            val factory = Factory("OutCheckActivity.kt", LeftMirrorClickListener2::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$42", "android.view.View",
                    "it", "", "void"), 2476)
        }

        /**
         * Static so the closure can call it with the listener passed in; v and point are not read
         * by the body.
         */
        @JvmStatic
        fun onClick_aroundBody0(listener: LeftMirrorClickListener2, v: View?, point: JoinPoint?) {
            with(listener) {
                // resetAll gets the flag's value from before the toggle, so it has to come before
                // the flip below.
                activity.resetAll("left_mirror_isEnabled", activity.left_mirror_isEnabled)
                activity.left_mirror_isEnabled = !activity.left_mirror_isEnabled
                if (activity.left_mirror_isEnabled){
                    activity.openBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "左反光镜受损程度（可多选）"
                    activity.initState()
                    if (activity.left_mirror_Check == null){
                        findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_press)
                    }else{
                        if (activity.left_mirror_Check!!.resaons!=null && activity.left_mirror_Check!!.resaons!!.isNotEmpty()){
                            activity.setCheckState(activity.left_mirror_Check!!)
                            findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_press)
                        }else{
                            findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_press)
                        }
                    }
                    // The first open creates the mirror's OutCheck and names its part; later opens
                    // reuse it with its reasons.
                    if (activity.left_mirror_Check==null){
                        activity.left_mirror_Check = OutCheck()
                        activity.left_mirror_Check!!.parts = "左反光镜"
                    }
                    activity.setState(activity.left_mirror_Check!!)
                }else{
                    activity.closeBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
                    if (activity.left_mirror_Check == null){
                        findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
                        }else{
                        // On close, a check with reasons is kept in outChecks (added only if
                        // absent) and drawn as damaged; one without reasons is drawn plain and
                        // dropped from the list.
                        if (activity.left_mirror_Check!!.resaons!=null && activity.left_mirror_Check!!.resaons!!.isNotEmpty()){
                            if (!activity.outChecks!!.contains(activity.left_mirror_Check!!)){
                                activity.outChecks!!.add(activity.left_mirror_Check!!)
                            }
                            activity.initState()
                            findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_bad)
                        }else{
                            findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
                            if (activity.outChecks!!.contains(activity.left_mirror_Check!!)){
                                activity.outChecks!!.remove(activity.left_mirror_Check!!)
                            }
                        }
                    }
                    }
            }
        }
    }
}
