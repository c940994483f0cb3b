/*
 * Toggles the engine hood area of the outer inspection screen and keeps its damage record in step
 * with state held on the activity. Each click hands the area's key and current flag to resetAll,
 * then flips engine_out_isEnabled. Opening shows the hood title, restores saved reasons and makes
 * sure an OutCheck exists. Closing files that OutCheck into outChecks only while it holds reasons.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

/**
 * 发动机盖
 */
internal class EngineOutClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The flag is passed before it is flipped, so resetAll receives the state the area had
        // when it was tapped.
        activity.resetAll("engine_out_isEnabled", activity.engine_out_isEnabled)
        activity.engine_out_isEnabled = !activity.engine_out_isEnabled
        if (activity.engine_out_isEnabled) {
            activity.openBtn()
            val title = activity.findViewById<TextView>(R.id.checkTitle)
            title.text = "发动机盖受损程度（可多选）"

            activity.initState()

            if (activity.engine_out_Check == null) {
                activity.findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_press)
            } else {
                if (activity.engine_out_Check!!.resaons != null && activity.engine_out_Check!!.resaons!!.size > 0) {
                    // Earlier selections are restored only when at least one reason was saved;
                    // every branch here sets the same pressed drawable.
                    activity.setCheckState(activity.engine_out_Check!!)
                    activity.findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_press)
                } else {
                    activity.findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_press)
                }
            }

            // The record is created after the background step, so a first open takes the null
            // branch above and still ends with a record named after the part.
            if(activity.engine_out_Check == null){
                activity.engine_out_Check = OutCheck()
                activity.engine_out_Check!!.parts = "发动机盖"
            }
            activity.setState(activity.engine_out_Check!!)
        } else {
            activity.closeBtn()
            val title = activity.findViewById<TextView>(R.id.checkTitle)
            title.text = "受损程度（可多选）"
            if(activity.engine_out_Check == null){
                activity.findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out)
            } else {
                if(activity.engine_out_Check!!.resaons != null && activity.engine_out_Check!!.resaons!!.size > 0){
                    // outChecks must be non-null here. The contains check stops duplicates:
                    // closing the hood three times with two reasons still leaves one entry.
                    if(!activity.outChecks!!.contains(activity.engine_out_Check!!)){
                        activity.outChecks!!.add(activity.engine_out_Check!!)
                    }
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_bad)

                } else {
                    activity.findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out)
                    if(activity.outChecks!!.contains(activity.engine_out_Check!!)){
                        activity.outChecks!!.remove(activity.engine_out_Check!!)
                    }
                }
            }
        }
    }
}
