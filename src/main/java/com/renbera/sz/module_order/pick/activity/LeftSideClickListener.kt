/*
 * Toggles the left side beam as the part under inspection, keeping all state on the shared
 * OutCheckActivity. A click lets the activity reset other parts, flips left_side_isEnabled, then
 * opens or closes the damage panel. Opening restores saved reasons and creates this part's
 * OutCheck on first use. Closing files that check into outChecks only when it holds reasons.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

/** 左侧梁 */
internal class LeftSideClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The flag is passed before the next line flips it, so resetAll receives the state from
        // before this click.
        activity.resetAll("left_side_isEnabled", activity.left_side_isEnabled)//点击左侧梁时，将其他可点击的部位都置为初始状态
        activity.left_side_isEnabled = !activity.left_side_isEnabled //改变点击状态
        if (activity.left_side_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "左边梁受损程度（可多选）"

            activity.initState()

            // Every branch here sets the pressed image; only an existing check with a non-empty
            // resaons list also gets its reasons restored by setCheckState.
            if (activity.left_side_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_press)
            } else {
                if (activity.left_side_Check!!.resaons != null && activity.left_side_Check!!.resaons!!.size > 0) {
                    activity.setCheckState(activity.left_side_Check!!)
                    activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_press)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_press)
                }
            }

            // The OutCheck is created lazily after the restore step, so a first open shows no
            // restored reasons.
            if (activity.left_side_Check == null) {
                activity.left_side_Check = OutCheck()
                activity.left_side_Check!!.parts = "左边梁"
            }
            activity.setState(activity.left_side_Check!!)
        } else {
            activity.closeBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"

            if (activity.left_side_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
            } else {
                // Closing with, say, two reasons adds the check once, clears the panel and shows
                // the damaged image; a null or empty list shows the plain image and drops any
                // earlier entry.
                if (activity.left_side_Check!!.resaons != null && activity.left_side_Check!!.resaons!!.size > 0) {
                    if (!activity.outChecks!!.contains(activity.left_side_Check!!))
                        activity.outChecks!!.add(activity.left_side_Check!!)
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_bad)
                    return
                } else {
                    activity.findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
                    if (activity.outChecks!!.contains(activity.left_side_Check!!))
                        activity.outChecks!!.remove(activity.left_side_Check!!)
                }

            }
        }
    }
}
