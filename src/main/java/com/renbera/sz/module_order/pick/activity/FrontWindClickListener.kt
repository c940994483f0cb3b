/*
 * Handles clicks on the front_wind area of OutCheckActivity by toggling front_wind_isEnabled and
 * updating the activity to match. An open click sets the area-specific title, restores saved
 * reasons and binds front_wind_Check to the controls via setState, creating that record on the
 * first open. A close click restores the generic title and adds the record to outChecks or removes
 * it, depending on whether its resaons list is non-empty.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

internal class FrontWindClickListener(private val activity: OutCheckActivity) : OnClickListener {
    override fun onClick(view: View) {
        // resetAll must see the flag as it stood before this click, so it is called ahead of the
        // flip.
        activity.resetAll("front_wind_isEnabled", activity.front_wind_isEnabled)
        activity.front_wind_isEnabled = !activity.front_wind_isEnabled
        if (activity.front_wind_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "前风挡受损程度（可多选）"
            activity.initState()
            // All three branches give the same pressed background. Saved reasons are shown again
            // by setCheckState only when the list is non-null and non-empty.
            if (activity.front_wind_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.front_wind)
                        .setBackgroundResource(R.drawable.front_wind_press)
            } else if (activity.front_wind_Check!!.resaons != null && activity.front_wind_Check!!.resaons!!.size > 0) {
                activity.setCheckState(activity.front_wind_Check!!)
                activity.findViewById<ClickAreaView>(R.id.front_wind)
                        .setBackgroundResource(R.drawable.front_wind_press)
            } else {
                activity.findViewById<ClickAreaView>(R.id.front_wind)
                        .setBackgroundResource(R.drawable.front_wind_press)
            }
            // Example: on a first open with no record, a new OutCheck has parts set and is passed
            // to setState. Later opens reuse the same object.
            if (activity.front_wind_Check == null) {
                activity.front_wind_Check = OutCheck()
                activity.front_wind_Check!!.parts = "前风挡"
            }
            activity.setState(activity.front_wind_Check!!)
        } else {
            activity.closeBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
            // A part that was never opened has no record, so it only resets to the plain
            // background.
            if (activity.front_wind_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind)
            } else {
                if (activity.front_wind_Check!!.resaons != null && activity.front_wind_Check!!.resaons!!.size > 0) {
                    // Guarding with contains stops repeated closes from adding the same record to
                    // outChecks twice. outChecks must be non-null whenever a record exists.
                    if (!activity.outChecks!!.contains(activity.front_wind_Check!!)) {
                        activity.outChecks!!.add(activity.front_wind_Check!!)
                    }
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.front_wind)
                            .setBackgroundResource(R.drawable.front_wind_bad)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind)
                    // An emptied record is removed so that outChecks holds only areas with at
                    // least one reason.
                    if (activity.outChecks!!.contains(activity.front_wind_Check!!)) {
                        activity.outChecks!!.remove(activity.front_wind_Check!!)
                    }
                }
            }
        }
    }
}
