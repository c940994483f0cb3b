/*
 * Handles taps on the right front bumper area of the out-check screen, flipping
 * right_front_insurance_isEnabled after passing its old value to resetAll. When turned on, it
 * opens the button panel, retitles the check list, clears and then restores the ticked reasons
 * from rf_insurance_Check, creating that record with its part name on first use and binding it
 * through setState. When turned off, it closes the panel. A record with reasons is kept once in
 * outChecks and the area shows its damaged drawable, while a record without reasons is removed and
 * the plain drawable returns.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

/**
 * 右前保险杠
 */
internal class RightFrontInsuranceClickListener2(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.resetAll("right_front_insurance_isEnabled", activity.right_front_insurance_isEnabled)
        activity.right_front_insurance_isEnabled = !activity.right_front_insurance_isEnabled

        if (activity.right_front_insurance_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "右前保险杠受损程度（可多选）"
            activity.initState()
            // With no record, or one whose reasons are null or empty, only the pressed drawable is
            // set; setCheckState runs only for a non-empty list.
            if (activity.rf_insurance_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_press)
            } else {
                if (activity.rf_insurance_Check!!.resaons != null && activity.rf_insurance_Check!!.resaons!!.size > 0) {
                    //用数据去设置状态
                    activity.setCheckState(activity.rf_insurance_Check!!)
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_press)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_press)
                }
            }
            // On a first tap the record is created here, so setState always receives a non-null
            // OutCheck.
            if (activity.rf_insurance_Check == null) {
                activity.rf_insurance_Check = OutCheck()
                activity.rf_insurance_Check!!.parts = "右前保险杠"
            }
            activity.setState(activity.rf_insurance_Check!!)
        } else {
            activity.closeBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
            if (activity.rf_insurance_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
            } else {
                if (activity.rf_insurance_Check!!.resaons != null && activity.rf_insurance_Check!!.resaons!!.size > 0) {
                    //如果 集合中没有他
                    if (!activity.outChecks!!.contains(activity.rf_insurance_Check!!)) {
                        activity.outChecks!!.add(activity.rf_insurance_Check!!)
                    }
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_bad)
                    // Returning here skips the removal below, so a record with reasons stays
                    // listed.
                    return
                }
                activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
                // Reached only with a record whose reasons are null or empty; the guard makes
                // removal a no-op if it was never added.
                if (activity.outChecks!!.contains(activity.rf_insurance_Check!!)) {
                    activity.outChecks!!.remove(activity.rf_insurance_Check!!)
                }
            }
        }
    }
}
