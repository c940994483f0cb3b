/*
 * Toggles the back_wind area of OutCheckActivity on each click, and all state lives in the
 * activity. Opening the area shows its own title, restores any reasons already saved and binds an
 * OutCheck record to the controls through setState. Closing it shows the generic title, then adds
 * the record to outChecks if it has reasons or removes it if not.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

internal class BackWindClickListener(private val activity: OutCheckActivity) : OnClickListener {
    override fun onClick(view: View) {
        // resetAll receives the flag before it is flipped, so it sees whether this area was open
        // at the time of the click.
        activity.resetAll("back_wind_isEnabled", activity.back_wind_isEnabled)
        activity.back_wind_isEnabled = !activity.back_wind_isEnabled
        if (activity.back_wind_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "后风挡受损程度（可多选）"
            activity.initState()
            // Every branch shows the pressed background. Only a record that already holds reasons
            // is pushed back into the controls by setCheckState.
            if (activity.back_wind_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.back_wind)
                        .setBackgroundResource(R.drawable.back_wind_press)
            } else if (activity.back_wind_Check!!.resaons != null && activity.back_wind_Check!!.resaons!!.size > 0) {
                activity.setCheckState(activity.back_wind_Check!!)
                activity.findViewById<ClickAreaView>(R.id.back_wind)
                        .setBackgroundResource(R.drawable.back_wind_press)
            } else {
                activity.findViewById<ClickAreaView>(R.id.back_wind)
                        .setBackgroundResource(R.drawable.back_wind_press)
            }
            // Example: a first click with the flag false and no record flips the flag to true,
            // creates an OutCheck with parts set, and passes it to setState.
            if (activity.back_wind_Check == null) {
                activity.back_wind_Check = OutCheck()
                activity.back_wind_Check!!.parts = "后风挡"
            }
            activity.setState(activity.back_wind_Check!!)
        } else {
            activity.closeBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
            if (activity.back_wind_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind)
            } else {
                if (activity.back_wind_Check!!.resaons != null && activity.back_wind_Check!!.resaons!!.size > 0) {
                    // The contains test keeps the record in outChecks at most once across repeated
                    // opens and closes. outChecks must be non-null here.
                    if (!activity.outChecks!!.contains(activity.back_wind_Check!!)) {
                        activity.outChecks!!.add(activity.back_wind_Check!!)
                    }
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.back_wind)
                            .setBackgroundResource(R.drawable.back_wind_bad)
                } else {
                    // Closing with null or empty resaons clears the damage mark and drops the
                    // record from outChecks.
                    activity.findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind)
                    if (activity.outChecks!!.contains(activity.back_wind_Check!!)) {
                        activity.outChecks!!.remove(activity.back_wind_Check!!)
                    }
                }
            }
        }
    }
}
