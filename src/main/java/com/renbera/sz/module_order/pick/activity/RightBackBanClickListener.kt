/*
 * Toggles the right rear fender entry on the shared OutCheckActivity each time its ClickAreaView
 * is tapped. Opening the entry shows the check panel under a fender-specific title, restores any
 * saved reasons, and hands the entry's OutCheck to the activity. Closing it files that OutCheck in
 * outChecks if it holds reasons, or takes it out if not, and sets the area's drawable to match.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class RightBackBanClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // resetAll gets the flag before it is flipped on the next line, so it sees whether this
        // entry was already open; swapping the two lines would pass the new value.
        activity.resetAll("right_back_ban_isEnabled", activity.right_back_ban_isEnabled)
        activity.right_back_ban_isEnabled = !activity.right_back_ban_isEnabled
        if (activity.right_back_ban_isEnabled) {
            activity.openBtn()
            val checkTitle = activity.findViewById<TextView>(R.id.checkTitle);
            checkTitle.text = "右后翼子板受损程度（可多选）"
            activity.initState();
            // Saved reasons are restored only for a non-null, non-empty list; otherwise the
            // controls stay as initState left them.
            if (activity.right_back_ban_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_press);
            } else {
                if (activity.right_back_ban_Check!!.resaons != null && activity.right_back_ban_Check!!.resaons!!.size > 0) {
                    activity.setCheckState(activity.right_back_ban_Check!!);
                    activity.findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_press);
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_press);
                }
            }
            // The OutCheck is created on first open, labelled with the part name, and stays on the
            // activity so later clicks reuse the same object.
            if (activity.right_back_ban_Check == null) {
                activity.right_back_ban_Check = OutCheck()
                activity.right_back_ban_Check!!.parts = "右后翼子板"
            }
            activity.setState(activity.right_back_ban_Check!!)
        } else {
            activity.closeBtn()
            val checkTitle = activity.findViewById<TextView>(R.id.checkTitle);
            checkTitle.text = "受损程度（可多选）"
            if (activity.right_back_ban_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban);
            } else {
                // A close with at least one reason records the entry: the contains check keeps a
                // second close from adding the object twice.
                if (activity.right_back_ban_Check!!.resaons != null && activity.right_back_ban_Check!!.resaons!!.size > 0) {
                    if (!activity!!.outChecks!!.contains(activity.right_back_ban_Check!!)) {
                        activity!!.outChecks!!.add(activity.right_back_ban_Check!!)
                    }
                    activity.initState();
                    activity.findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_bad);
                } else {
                    // Zero reasons after editing means undamaged, so a previously recorded entry
                    // is dropped from outChecks.
                    activity.findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban);
                    if (activity!!.outChecks!!.contains(activity.right_back_ban_Check!!)) {
                        activity!!.outChecks!!.remove(activity.right_back_ban_Check!!)
                    }
                }
            }
        }
    }
}
