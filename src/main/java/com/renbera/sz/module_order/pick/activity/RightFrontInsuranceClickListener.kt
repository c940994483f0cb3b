/*
 * Drives the right front bumper area of the outer check screen as a two-state toggle backed by
 * fields on OutCheckActivity. The order of each click is fixed: resetAll sees the old
 * right_front_insurance_isEnabled value, the flag is inverted, and then either the open path or
 * the close path runs. The open path shows the bumper title, clears the selection state, restores
 * reasons saved in rf_insurance_Check, and creates that record if needed before setState. The
 * close path sets the generic title and either adds the record to outChecks with the bad drawable
 * or removes it and shows the plain drawable.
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
internal class RightFrontInsuranceClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Passing the key together with the pre-toggle value lets resetAll act on this area's
        // state before the flip below.
        activity.resetAll("right_front_insurance_isEnabled", activity.right_front_insurance_isEnabled)
        activity.right_front_insurance_isEnabled = !activity.right_front_insurance_isEnabled
        if (activity.right_front_insurance_isEnabled) {
            activity.openBtn()
            val title = activity.findViewById<TextView>(R.id.checkTitle)
            title.text = "右前保险杠受损程度（可多选）"

            // The selection state is cleared before setCheckState, so only this bumper's saved
            // reasons show and none carry over from another area.
            activity.initState()

            if (activity.rf_insurance_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_press)
            } else {
                if (activity.rf_insurance_Check!!.resaons != null && activity.rf_insurance_Check!!.resaons!!.size > 0) {
                    activity.setCheckState(activity.rf_insurance_Check!!)
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_press)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_press)
                }
            }
            // The parts label is set only when the record is first created, so reopening keeps the
            // same record and its reasons.
            if (activity.rf_insurance_Check == null) {
                activity.rf_insurance_Check = OutCheck()
                activity.rf_insurance_Check!!.parts = "右前保险杠"
            }
            activity.setState(activity.rf_insurance_Check!!)
        } else {
            activity.closeBtn()
            val title = activity.findViewById<TextView>(R.id.checkTitle)
            title.text = "受损程度（可多选）"
            if (activity.rf_insurance_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
            } else {
                // The decision rests on resaons at close time. With one reason, the record is
                // added once and the bad drawable is shown. With a null or empty list, the plain
                // drawable is shown and any earlier entry leaves outChecks.
                if (activity.rf_insurance_Check!!.resaons != null && activity.rf_insurance_Check!!.resaons!!.size > 0) {
                    if (!activity.outChecks!!.contains(activity.rf_insurance_Check!!)) {
                        activity.outChecks!!.add(activity.rf_insurance_Check!!)
                    }
                    // The selection state is cleared only on this path, after the record has been
                    // filed into outChecks.
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_bad)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
                    if (activity.outChecks!!.contains(activity.rf_insurance_Check!!)) {
                        activity.outChecks!!.remove(activity.rf_insurance_Check!!)
                    }
                }
            }
        }
    }
}
