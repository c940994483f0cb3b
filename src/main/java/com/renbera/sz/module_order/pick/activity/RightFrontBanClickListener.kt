/*
 * Handles taps on the right front fender area, sharing its state with OutCheckActivity through the
 * right_front_ban fields. Each tap flips the open flag after passing its old value to resetAll.
 * When open, it retitles the check panel, restores saved reasons, and makes sure an OutCheck
 * exists before passing it to setState. When closed, that OutCheck goes into outChecks with the
 * damaged drawable if it has reasons, or is removed with the normal drawable if it has none.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class RightFrontBanClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.resetAll("right_front_ban_isEnabled", activity.right_front_ban_isEnabled)
        activity.right_front_ban_isEnabled = !activity.right_front_ban_isEnabled
        // The flag now holds the post-click state, so true means this tap opened the entry.
        if (activity.right_front_ban_isEnabled) {
            activity.openBtn()
            val checkTitle = activity.findViewById<TextView>(R.id.checkTitle);
            checkTitle.text = "右前翼子板受损程度（可多选）"
            activity.initState();
            if (activity.right_front_ban_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_press);
            } else {
                // A null or empty resaons list skips setCheckState, leaving the controls cleared.
                if (activity.right_front_ban_Check!!.resaons != null && activity.right_front_ban_Check!!.resaons!!.size > 0) {
                    activity.setCheckState(activity.right_front_ban_Check!!);
                    activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_press);
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_press);
                }
            }
            // This runs after the drawable step, so a first tap still takes the null branch above
            // before the object exists.
            if (activity.right_front_ban_Check == null) {
                activity.right_front_ban_Check = OutCheck()
                activity.right_front_ban_Check!!.parts = "右前翼子板"
            }
            activity.setState(activity.right_front_ban_Check!!)
        } else {
            activity.closeBtn()
            val checkTitle = activity.findViewById<TextView>(R.id.checkTitle);
            checkTitle.text = "受损程度（可多选）"
            if (activity.right_front_ban_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban);
            } else {
                // Reasons picked while open decide the outcome at close: one or more means
                // damaged.
                if (activity.right_front_ban_Check!!.resaons != null && activity.right_front_ban_Check!!.resaons!!.size > 0) {
                    // The contains check keeps outChecks free of duplicates when the entry is
                    // closed again.
                    if (!activity!!.outChecks!!.contains(activity.right_front_ban_Check!!)) {
                        activity!!.outChecks!!.add(activity.right_front_ban_Check!!)
                    }
                    // initState runs only in this branch on close, clearing the shared controls
                    // after the reasons were filed.
                    activity.initState();
                    activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_bad);
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban);
                    // An entry whose reasons were all cleared is no longer reported.
                    if (activity.outChecks!!.contains(activity.right_front_ban_Check!!)) {
                        activity.outChecks!!.remove(activity.right_front_ban_Check!!)
                    }
                }
            }
        }
    }
}
