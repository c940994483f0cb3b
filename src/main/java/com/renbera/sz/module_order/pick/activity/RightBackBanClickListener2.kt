/*
 * Handles taps on the right rear fender area of the out-check screen, flipping
 * right_back_ban_isEnabled after passing its old value to resetAll. When turned on, it opens the
 * button panel, retitles the check list, clears the boxes and restores the ticked reasons from
 * right_back_ban_Check, creating that record with its part name on first use and binding it
 * through setState. When turned off, it closes the panel and keeps the record in outChecks only
 * while it holds at least one reason, showing the damaged drawable. Otherwise it takes the record
 * out and shows the plain one.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

internal class RightBackBanClickListener2(private val activity: OutCheckActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // resetAll is given the flag's value from before the flip on the next line.
        activity.resetAll("right_back_ban_isEnabled", activity.right_back_ban_isEnabled)
        activity.right_back_ban_isEnabled = !activity.right_back_ban_isEnabled
        if (activity.right_back_ban_isEnabled) {
            activity.openBtn()
            val titleTextView = activity.findViewById<TextView>(R.id.checkTitle)
            titleTextView.text = "右后翼子板受损程度（可多选）"
            activity.initState()
            if (activity.right_back_ban_Check == null) {
                (activity.findViewById<View>(R.id.right_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.right_back_ban_press)
            } else {
                if (activity.right_back_ban_Check!!.resaons != null && activity.right_back_ban_Check!!
                        .resaons!!.size > 0
                ) {
                    activity.setCheckState(activity.right_back_ban_Check!!)
                    (activity.findViewById<View>(R.id.right_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.right_back_ban_press)
                } else {
                    (activity.findViewById<View>(R.id.right_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.right_back_ban_press)
                }
            }
            // The record is created after the drawable step, so a first tap still reaches setState
            // with a non-null record named after this part.
            if (activity.right_back_ban_Check == null) {
                activity.right_back_ban_Check = OutCheck()
                activity.right_back_ban_Check!!.parts = "右后翼子板"
            }
            activity.setState(activity.right_back_ban_Check!!)
        } else {
            activity.closeBtn()
            val titleTextView = activity.findViewById<TextView>(R.id.checkTitle)
            titleTextView.text = "受损程度（可多选）"
            if (activity.right_back_ban_Check == null) {
                (activity.findViewById<View>(R.id.right_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.right_back_ban)
            } else {
                if (activity.right_back_ban_Check!!.resaons != null && activity.right_back_ban_Check!!.resaons!!.size > 0) {
                    // The contains check keeps the same record from being added twice when the
                    // area is opened and closed again.
                    if (!activity.outChecks!!.contains(activity.right_back_ban_Check!!)) {
                        activity.outChecks!!.add(activity.right_back_ban_Check!!)
                    }
                    activity.initState()
                    (activity.findViewById<View>(R.id.right_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.right_back_ban_bad)
                } else {
                    (activity.findViewById<View>(R.id.right_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.right_back_ban)
                    // A record left with no reasons, e.g. after every box is unticked, leaves
                    // outChecks, but the object stays in right_back_ban_Check for the next tap.
                    if (activity.outChecks!!.contains(activity.right_back_ban_Check!!)) {
                        activity.outChecks!!.remove(activity.right_back_ban_Check!!)
                    }
                }
            }
        }
    }
}
