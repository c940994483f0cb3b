/*
 * Toggles the left rear fender area of OutCheckActivity between open and closed on each click,
 * keeping its flag, the title, the area background and the outChecks list in step. Opening makes
 * sure left_back_ban_Check exists and passes it to setState. Closing files the check in outChecks
 * only if it holds reasons, and otherwise drops it from that list.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

internal class LeftBackBanClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // resetAll is called before the flag flips, so it receives this area's key and the flag's
        // old value.
        activity.resetAll("left_back_ban_isEnabled", activity.left_back_ban_isEnabled)
        // The branch below acts on the new value, so a click on a false flag opens the area.
        activity.left_back_ban_isEnabled = !activity.left_back_ban_isEnabled
        if (activity.left_back_ban_isEnabled) {
            activity.openBtn()
            val titleTextView = activity.findViewById<TextView>(R.id.checkTitle)
            titleTextView.text = "左后翼子板受损程度（可多选）"
            activity.initState()
            // All three branches set the same pressed background. Only a check that already has
            // reasons also gets setCheckState to restore them.
            if (activity.left_back_ban_Check == null) {
                (activity.findViewById<View>(R.id.left_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.left_back_newban_press)
            } else {
                if (activity.left_back_ban_Check!!.resaons != null && activity.left_back_ban_Check!!
                        .resaons!!.size > 0
                ) {
                    activity.setCheckState(activity.left_back_ban_Check!!)
                    (activity.findViewById<View>(R.id.left_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.left_back_newban_press)
                } else {
                    (activity.findViewById<View>(R.id.left_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.left_back_newban_press)
                }
            }
            // On the first open the check is still null here. It is created after the background
            // step and labelled with the part name before setState receives it.
            if (activity.left_back_ban_Check == null) {
                activity.left_back_ban_Check = OutCheck()
                activity.left_back_ban_Check!!.parts = "左后翼子板"
            }
            activity.setState(activity.left_back_ban_Check!!)
        } else {
            activity.closeBtn()
            val titleTextView = activity.findViewById<TextView>(R.id.checkTitle)
            titleTextView.text = "受损程度（可多选）"
            if (activity.left_back_ban_Check == null) {
                (activity.findViewById<View>(R.id.left_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.left_back_new_ban)
            } else {
                // A check counts as damaged only if resaons is non-null with at least one entry.
                // For example, one chosen reason gives size 1.
                if (activity.left_back_ban_Check!!.resaons != null && activity.left_back_ban_Check!!.resaons!!.size > 0) {
                    // The contains test stops repeated open/close cycles from adding the same
                    // check twice.
                    if (!activity.outChecks!!.contains(activity.left_back_ban_Check!!)) {
                        activity.outChecks!!.add(activity.left_back_ban_Check!!)
                    }
                    activity.initState()
                    (activity.findViewById<View>(R.id.left_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.left_back_newban_bad)
                } else {
                    (activity.findViewById<View>(R.id.left_back_ban) as ClickAreaView).setBackgroundResource(R.drawable.left_back_new_ban)
                    // Closing with no reasons removes a check filed earlier, so outChecks keeps
                    // only checks that still record damage.
                    if (activity.outChecks!!.contains(activity.left_back_ban_Check!!)) {
                        activity.outChecks!!.remove(activity.left_back_ban_Check!!)
                    }
                }
            }
        }
    }
}
