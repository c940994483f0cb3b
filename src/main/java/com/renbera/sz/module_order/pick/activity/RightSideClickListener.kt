/*
 * Toggles the right side beam as the part under inspection, keeping all state on the shared
 * OutCheckActivity. A click lets the activity reset other parts, flips right_side_isEnabled, then
 * opens or closes the damage panel. Opening restores saved reasons, creates the OutCheck if absent
 * and passes it to setState. Closing keeps the check in outChecks only while it has at least one
 * reason.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

/** 右侧梁 */
internal class RightSideClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The current flag is passed before the next line flips it, so resetAll receives the state
        // from before this click.
        activity.resetAll("right_side_isEnabled", activity.right_side_isEnabled)//点击右侧梁时，将其他可点击的部位都置为初始状态
        activity.right_side_isEnabled = !activity.right_side_isEnabled //改变点击状态
        if (activity.right_side_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "右边梁受损程度（可多选）"

            activity.initState()

            // Every branch here sets the pressed image; setCheckState runs only when a check
            // exists and its resaons list is non-null and non-empty.
            if (activity.right_side_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_press)
            } else {
                if (activity.right_side_Check!!.resaons != null && activity.right_side_Check!!.resaons!!.size > 0) {
                    activity.setCheckState(activity.right_side_Check!!)
                    activity.findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_press)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_press)
                }
            }


            // The OutCheck is created after restoring, so on the first open there is nothing to
            // restore and setState gets a fresh check labelled with this part.
            if (activity.right_side_Check == null) {
                activity.right_side_Check = OutCheck()
                activity.right_side_Check!!.parts = "右边梁"
            }
            activity.setState(activity.right_side_Check!!)
        } else {
            activity.closeBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
            if (activity.right_side_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side)
            } else {
                // With, for example, one reason picked, the check is added if not already present
                // and the damaged image stays after an early return; with none, the plain image
                // shows and the check leaves outChecks.
                if (activity.right_side_Check!!.resaons != null && activity.right_side_Check!!.resaons!!.size > 0) {
                    if (!activity.outChecks!!.contains(activity.right_side_Check!!))
                        activity.outChecks!!.add(activity.right_side_Check!!)
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_bad)
                    return
                } else {
                    activity.findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side)
                    if (activity.outChecks!!.contains(activity.right_side_Check!!))
                        activity.outChecks!!.remove(activity.right_side_Check!!)
                }
            }
        }
    }
}
