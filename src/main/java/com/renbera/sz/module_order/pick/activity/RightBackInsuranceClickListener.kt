/*
 * Toggles selection of the 右后保险杠 area on OutCheckActivity. A click first calls resetAll with the
 * old flag, then flips right_back_insurance_isEnabled. Turning it on calls openBtn, retitles the
 * panel, restores any saved reasons, and makes sure rb_insurance_Check exists before setState.
 * Turning it off calls closeBtn, then keeps or drops the check in outChecks depending on whether
 * it has reasons. The area is drawn as damaged or plain to match.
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

class RightBackInsuranceClickListener(private val activity: OutCheckActivity):View.OnClickListener {

    companion object {
        /**
         * Created once per class load; every click's join point reuses it.
         */
        private val onClickJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", RightBackInsuranceClickListener::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.RightBackInsuranceClickListener", "android.view.View",
                    "it", "", "void"), 991)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: RightBackInsuranceClickListener, it: View, point: JoinPoint) {
            val activity = listener.activity
            // resetAll receives the flag's value from before the toggle below, keyed by the
            // field's name as a string.
            activity.resetAll("right_back_insurance_isEnabled",activity.right_back_insurance_isEnabled)
            activity.right_back_insurance_isEnabled = !activity.right_back_insurance_isEnabled
            if(activity.right_back_insurance_isEnabled){
                activity.openBtn()
                activity.findViewById<TextView>(R.id.checkTitle).text = "右后保险杠受损程度（可多选）"
                activity.initState()
                // Both inner branches set the same pressed background. Only a check that already
                // has reasons also gets setCheckState first.
                if(activity.rb_insurance_Check == null){
                    activity.findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_press)
                }else{
                    val check = activity.rb_insurance_Check!!
                    if(check.resaons == null || check.resaons!!.size<=0){
                        activity.findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_press)
                    }else{
                        activity.setCheckState(check)
                        activity.findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_press)
                    }
                }
                // Creates the check lazily on first selection, so setState on this path gets a
                // non-null check whose parts is 右后保险杠.
                if(activity.rb_insurance_Check == null){
                    activity.rb_insurance_Check = OutCheck()
                    activity.rb_insurance_Check!!.parts = "右后保险杠"
                }
                activity.setState(activity.rb_insurance_Check!!)
            }else{
                activity.closeBtn()
                activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
                if(activity.rb_insurance_Check == null){
                    activity.findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_insurance)
                }else{
                    val check = activity.rb_insurance_Check!!
                    // A check with null or empty resaons counts as no damage. The plain background
                    // returns and the check is taken out of outChecks, which must be non-null for
                    // the !! to pass.
                    if(check.resaons == null || check.resaons!!.size<=0){
                        activity.findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_insurance)
                        if(activity.outChecks!!.contains(check)) activity.outChecks!!.remove(check)
                    }else{
                        // The contains test keeps repeated deselections from adding the same check
                        // to outChecks more than once.
                        if(!activity.outChecks!!.contains(check)){
                            activity.outChecks!!.add(check)
                        }
                        activity.initState()
                        // The damaged background marks an area with recorded reasons apart from an
                        // untouched one.
                        activity.findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_bad)
                    }
                }
            }
        }
    }

    // The click body only runs if ClickFilterHook lets the join point proceed.
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(RightBackInsuranceClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
