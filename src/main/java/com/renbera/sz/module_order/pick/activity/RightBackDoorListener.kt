/*
 * Toggles editing of the right rear door's damage check, keeping all state in OutCheckActivity
 * fields. Each tap passes this door's sign and its pre-toggle flag to resetAll, then flips
 * right_back_door_isEnabled. Opening retitles the panel, highlights the area, restores saved
 * reasons and creates the door's OutCheck on first use before passing it to setState. Closing
 * keeps that OutCheck in outChecks only while it holds at least one reason, and shows the damaged
 * or plain background to match.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class RightBackDoorListener(
        private val activity: OutCheckActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val sign = "right_back_door_isEnabled"
        // resetAll must receive the flag's value from before the flip below, so this call has to
        // come first.
        activity.resetAll(sign, activity.right_back_door_isEnabled)

        activity.right_back_door_isEnabled = !activity.right_back_door_isEnabled

        if (activity.right_back_door_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "右后门受损程度（可多选）"

            activity.initState()

            // setCheckState runs only for a Check with a non-empty reasons list; a Check with zero
            // reasons takes the else branch, which sets the same pressed background.
            if ( activity.right_back_door_Check != null && (activity.right_back_door_Check?.resaons!=null && activity.right_back_door_Check?.resaons?.size!! > 0) ) {//有坏数据
                activity.setCheckState(activity.right_back_door_Check!!)
                activity.findViewById<ClickAreaView>(R.id.right_back_door)
                    .setBackgroundResource(R.drawable.right_back_door_press)
            } else {
                activity.findViewById<ClickAreaView>(R.id.right_back_door)
                    .setBackgroundResource(R.drawable.right_back_door_press)
            }

            // The Check is created once per door; later opens reuse it, so reasons picked earlier
            // stay attached.
            if (activity.right_back_door_Check == null) {
                activity.right_back_door_Check = OutCheck().apply {
                    parts = "右后门"
                }
            }

            activity.setState(activity.right_back_door_Check!!)
        } else {
            activity.closeBtn()

            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"

            if (activity.right_back_door_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_back_door)
                    .setBackgroundResource(R.drawable.right_back_door)
            } else {
                // The door counts as damaged only with at least one reason. The contains check
                // stops repeated closes from adding the same Check twice, and outChecks must be
                // non-null here because of the !! operator.
                if (activity.right_back_door_Check?.resaons!=null && activity.right_back_door_Check?.resaons?.size!! > 0) {
                    if (!activity.outChecks!!.contains(activity.right_back_door_Check!!)) {
                        activity.outChecks?.add(activity.right_back_door_Check!!)
                    }
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.right_back_door)
                        .setBackgroundResource(R.drawable.right_back_door_bad)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_back_door)
                        .setBackgroundResource(R.drawable.right_back_door)
                    // With no reasons left, the Check is dropped from outChecks but stays on the
                    // activity for the next open.
                    if (activity.outChecks!!.contains(activity.right_back_door_Check!!)) {
                        activity.outChecks?.remove(activity.right_back_door_Check!!)
                    }
                }
            }
        }
    }


}
