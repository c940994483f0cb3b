/*
 * Handles clicks on the left front bumper area of OutCheckActivity as an open/close toggle, driven
 * by left_front_insurance_isEnabled and lf_insurance_Check. Opening shows the part's title and the
 * pressed background, then passes a non-null check to setState. Closing restores the generic
 * title. It then picks the normal or damaged background and adds the check to outChecks or removes
 * it, depending on whether it holds any resaons.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

internal class LeftFrontInsuranceClickListener(private val activity: OutCheckActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // resetAll receives this area's key and the flag value from before this click.
        activity.resetAll("left_front_insurance_isEnabled", activity.left_front_insurance_isEnabled)
        activity.left_front_insurance_isEnabled = !activity.left_front_insurance_isEnabled
        if (activity.left_front_insurance_isEnabled) {
            activity.openBtn()
            val titleTextView = activity.findViewById<TextView>(R.id.checkTitle)
            titleTextView.text = "左前保险杠受损程度（可多选）"
            // initState is called before the saved check is inspected. setCheckState follows only
            // if reasons exist.
            activity.initState()
            if (activity.lf_insurance_Check == null) {
                (activity.findViewById<View>(R.id.left_front_insurance) as ClickAreaView).setBackgroundResource(R.drawable.left_front_surance_press)
            } else {
                if (activity.lf_insurance_Check!!.resaons != null && activity.lf_insurance_Check!!
                        .resaons!!.size > 0
                ) {
                    activity.setCheckState(activity.lf_insurance_Check!!)
                    (activity.findViewById<View>(R.id.left_front_insurance) as ClickAreaView).setBackgroundResource(R.drawable.left_front_surance_press)
                } else {
                    (activity.findViewById<View>(R.id.left_front_insurance) as ClickAreaView).setBackgroundResource(R.drawable.left_front_surance_press)
                }
            }
            // Trace of a first tap on a false flag: the flag becomes true and the check is null,
            // so the pressed background is set. A new OutCheck labelled with the part name is then
            // created here and given to setState.
            if (activity.lf_insurance_Check == null) {
                activity.lf_insurance_Check = OutCheck()
                activity.lf_insurance_Check!!.parts = "左前保险杠"
            }
            activity.setState(activity.lf_insurance_Check!!)
        } else {
            activity.closeBtn()
            val titleTextView = activity.findViewById<TextView>(R.id.checkTitle)
            titleTextView.text = "受损程度（可多选）"
            if (activity.lf_insurance_Check == null) {
                (activity.findViewById<View>(R.id.left_front_insurance) as ClickAreaView).setBackgroundResource(R.drawable.left_front_insurance)
            } else {
                // With one reason chosen, size is 1. The check is filed at most once because of
                // the contains test, initState runs and the damaged background shows.
                if (activity.lf_insurance_Check!!.resaons != null && activity.lf_insurance_Check!!
                        .resaons!!.size > 0
                ) {
                    if (!activity.outChecks!!.contains(activity.lf_insurance_Check!!)) {
                        activity.outChecks!!.add(activity.lf_insurance_Check!!)
                    }
                    activity.initState()
                    (activity.findViewById<View>(R.id.left_front_insurance) as ClickAreaView).setBackgroundResource(R.drawable.left_front_surance_bad)
                } else {
                    (activity.findViewById<View>(R.id.left_front_insurance) as ClickAreaView).setBackgroundResource(R.drawable.left_front_insurance)
                    // With zero reasons the normal image returns, and any copy of this check filed
                    // earlier is taken out of outChecks.
                    if (activity.outChecks!!.contains(activity.lf_insurance_Check!!)) {
                        activity.outChecks!!.remove(activity.lf_insurance_Check!!)
                    }
                }
            }
        }
    }
}
