/*
 * Same right-mirror toggle as RightMirrorClickListener, but routed through
 * RightMirrorClickClosure2 and a separate static join point. The click passes through
 * ClickFilterHook, and onClick_aroundBody0 then flips the activity's right_mirror_isEnabled. It
 * updates right_mirror_Check and outChecks on OutCheckActivity. Opening a part prepares it for
 * editing, and closing it either records it or removes it.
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

class RightMirrorClickListener2 : View.OnClickListener {
    private val activity: OutCheckActivity

    constructor(activity: OutCheckActivity) : super() {
        this.activity = activity
    }

    // Clicks are routed through the click filter aspect, which runs the body below
    override fun onClick(v: View?) {
        // The listener is the join point's this and target, and the possibly null view is its
        // single argument.
        val point = Factory.makeJP(staticPart, this, this, v)
        // RightMirrorClickClosure2.run casts its state in the order listener, view, join point; if
        // the filter aspect skips proceeding, the state stays untouched.
        ClickFilterHook.aspectOf().clickFilterHook(RightMirrorClickClosure2(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    /**
     * Delegates to the activity because the views live in its layout.
     */
    private fun <T : View> findViewById(id: Int): T {
        return  activity.findViewById<T>(id)
    }

    companion object {
        // Join point description of onClick handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", RightMirrorClickListener2::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$44", "android.view.View",
                    "it", "", "void"), 2563)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: RightMirrorClickListener2, v: View?, point: JoinPoint?) {
            with(listener) {
                // The pre-toggle flag is what resetAll sees, so swapping this line with the next
                // one would change what it receives.
                activity.resetAll("right_mirror_isEnabled", activity.right_mirror_isEnabled)
                activity.right_mirror_isEnabled = !activity.right_mirror_isEnabled
                // For example, with the flag true and a check that has reasons, a tap sets the
                // flag to false, the background to right_mirror_bad and adds the check to
                // outChecks.
                if (activity.right_mirror_isEnabled){
                    activity.openBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "右反光镜受损程度（可多选）"
                    activity.initState()
                    // All three branches set the pressed background; setCheckState is called only
                    // when resaons is non-null and non-empty.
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
                    // A lazily built check with parts set means setState is never given null on
                    // the open path.
                    if (activity.right_mirror_Check==null){
                        activity.right_mirror_Check = OutCheck()
                        activity.right_mirror_Check!!.parts = "右反光镜"
                    }
                    activity.setState(activity.right_mirror_Check!!)
                }else{
                    // On the closing path, the presence of resaons selects between recording the
                    // check and discarding it.
                    activity.closeBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
                    if (activity.right_mirror_Check == null){
                        findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
                        }else{
                        if (activity.right_mirror_Check!!.resaons!=null && activity.right_mirror_Check!!.resaons!!.isNotEmpty()){
                            // This guard keeps a check from appearing twice in outChecks across
                            // repeated closes.
                            if (!activity.outChecks!!.contains(activity.right_mirror_Check!!)){
                                activity.outChecks!!.add(activity.right_mirror_Check!!)
                            }
                            activity.initState()
                            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_bad)
                        }else{
                            // An empty or null resaons list restores the plain background and
                            // removes the check from outChecks if it was there.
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
